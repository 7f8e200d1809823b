/*
 * FontRequestLoader.load reports through exactly one of these two methods per load.
 */
package loading;

public interface LoadCallback {
    void onLoaded(byte[] font);

    void onFailed(Throwable error);
}
