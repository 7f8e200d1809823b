/*
 * Loads the font bytes off the calling thread. load queues one task on the executor; the task
 * reads the provider's emoji URI to its end and reports to the callback.
 */
package emoji;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

// Reads the emoji font from its provider through the context's ContentResolver.
public final class FontRequestLoader {
    public final Object lock = new Object();
    public final Context context;
    public final String authority;
    // where load runs; read and written under lock
    public ThreadPoolExecutor executor;

    public FontRequestLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public void load(LoaderCallback callback) {
        synchronized (lock) {
            // executor must be set before load; if it is null, this throws NullPointerException in
            // the caller's thread.
            executor.execute(() -> {
                byte[] font;
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse("content://" + authority + "/emoji"))) {
                    font = in.readAllBytes();
                } catch (Throwable e) {
                    callback.onFailed(e);
                    return;
                }
                // Called outside the try, so an exception thrown by onLoaded never becomes a
                // second, onFailed call.
                callback.onLoaded(font);
            });
        }
    }
}
