/*
 * Receives an error message concerning one offline region instance.
 */
package callbacks;

public interface RegionErrorCallback {
    void onError(String error);
}
