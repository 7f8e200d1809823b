package coordination;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

// The coordinator of one file; coordinators of the same normalized path share one lock.
public final class FileCoordinator {
    public static final ConcurrentHashMap<String, Mutex> LOCKS = new ConcurrentHashMap<>();
    public final String path;
    public final Mutex lock;

    public FileCoordinator(String path) {
        this.path = path;
        this.lock = LOCKS.computeIfAbsent(path, p -> MutexKt.Mutex(false));
    }
}
