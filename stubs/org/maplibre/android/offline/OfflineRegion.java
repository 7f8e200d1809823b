// Stand-in for the map SDK's offline region (shrunk names): its state d, file source b, metadata f.
package org.maplibre.android.offline;

import org.maplibre.android.storage.FileSource;

public final class OfflineRegion {
    public boolean d;
    public FileSource b;
    public byte[] f;
}
