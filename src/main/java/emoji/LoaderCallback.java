package emoji;

import java.util.concurrent.ThreadPoolExecutor;

import loading.LoadCallback;

// Hands the font or the error on to the caller's callback, then shuts the executor down.
public final class LoaderCallback implements LoadCallback {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallback(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(byte[] font) {
        callback.onLoaded(font);
        executor.shutdown();
    }

    @Override
    public void onFailed(Throwable error) {
        callback.onFailed(error);
        executor.shutdown();
    }
}
