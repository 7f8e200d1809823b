// Stand-in for the map SDK's offline manager (shrunk names): holds its context and file source.
package org.maplibre.android.offline;

import org.maplibre.android.storage.FileSource;

public final class OfflineManager {
    public final FileSource a;
    public final Object c;

    public OfflineManager(Object context) {
        this.c = context;
        this.a = FileSource.b(context);
    }

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] regions);

        void onError(String error);
    }
}
