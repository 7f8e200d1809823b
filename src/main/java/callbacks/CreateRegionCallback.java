/*
 * Told of a newly created offline region, or given an error message instead.
 */
package callbacks;

import org.maplibre.android.offline.OfflineRegion;

public interface CreateRegionCallback {
    void onCreate(OfflineRegion region);

    void onError(String error);
}
