/*
 * Receives an error message from an offline operation and nothing else.
 */
package callbacks;

public interface OfflineErrorCallback {
    void onError(String error);
}
