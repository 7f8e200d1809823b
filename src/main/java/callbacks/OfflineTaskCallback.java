/*
 * Receives an error message when an offline task does not complete.
 */
package callbacks;

public interface OfflineTaskCallback {
    void onError(String error);
}
