/*
 * Blocks until a Future finishes, and rethrows its failure's cause when that cause is an
 * Exception. A cause that is an Error leaves as the ExecutionException itself.
 */
package tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskAwaiter {
    public static Object await(Future task) throws Exception {
        try {
            return task.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }
}
