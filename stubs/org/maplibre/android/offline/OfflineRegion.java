// Stand-in for the map SDK's offline region.
package org.maplibre.android.offline;

import org.maplibre.android.storage.FileSource;

public final class OfflineRegion {
    public boolean isDeleted;
    public FileSource fileSource;
    public byte[] metadata;
}
