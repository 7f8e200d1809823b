/*
 * Receives the regions that a merge produced, or an error message.
 */
package callbacks;

import org.maplibre.android.offline.OfflineRegion;

public interface MergeRegionsCallback {
    void onMerge(OfflineRegion[] regions);

    void onError(String error);
}
