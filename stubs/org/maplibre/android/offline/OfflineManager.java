// Stand-in for the map SDK's offline manager: holds its context and file source.
package org.maplibre.android.offline;

import org.maplibre.android.storage.FileSource;

public final class OfflineManager {
    public final FileSource fileSource;
    public final Object context;

    public OfflineManager(Object context) {
        this.context = context;
        this.fileSource = FileSource.getInstance(context);
    }

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] regions);

        void onError(String error);
    }
}
