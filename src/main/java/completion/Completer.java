package completion;

import java.util.concurrent.CompletableFuture;

// Takes one outcome; the caller waits for it with get().
public final class Completer extends CompletableFuture<Object> {
    public void setResult(Object result) {
        complete(result);
    }

    public void setException(Exception error) {
        completeExceptionally(error);
    }
}
