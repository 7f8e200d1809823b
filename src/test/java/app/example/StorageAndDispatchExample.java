/*
 * Runs two demonstrations from main. First it sends two events through TaskRunner and prints what
 * the local store then holds. Then it does a file round trip through StorageHelper, using
 * runBlocking to call the suspending write and lock methods from plain Java.
 */
package app.example;

import app.dispatch.*;
import app.storage.*;
import backends.BackendRegistry;
import files.FileSystemAccess;
import java.nio.file.Files;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import persistence.LocalEventStore;
import remote.RemoteBackend;
import shared.PathFactory;
import transport.*;

// Stores two events through TaskRunner kind 0, then writes and reads a file through StorageHelper.
public final class StorageAndDispatchExample {
    public static void main(String[] args) throws Exception {
        LocalEventStore store = new LocalEventStore();
        BackendRegistry backends = new BackendRegistry(Map.of("cct", new RemoteBackend("https://collector.example")));
        // Runnable::run runs each task it is given at once on the calling thread. The same
        // LocalEventStore instance fills both store parameters, so eventsFor below reads the
        // instance the runs were given.
        TransportRuntime runtime = new TransportRuntime(Runnable::run, backends, null, store, store);
        TransportContext context = new TransportContext("cct");
        new TaskRunner(runtime, context, null, new TransportEvent("first", Map.of())).run();
        new TaskRunner(runtime, context, null, new TransportEvent("second", Map.of())).run();
        store.eventsFor(context).forEach(e -> System.out.println("stored " + e.payload + " " + e.metadata));

        // createTempDirectory yields an absolute path. OkioStorage needs one: a relative path
        // makes canonicalPath throw IllegalStateException, as OkioStorageTest shows.
        String path = Files.createTempDirectory("storage").resolve("data.txt").toString();
        StorageHelper helper = new StorageHelper(new OkioStorage(new FileSystemAccess(), () -> PathFactory.toPath(path, false)));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> helper.write("hello storage".getBytes(), c));
        StorageDelegate reading = new StorageDelegate(helper.storage.fileSystem, helper.file, null);
        // runBlocking returns Object, hence the cast. The read goes through withLock with a
        // delegate over the helper's own file system and file.
        byte[] read = (byte[]) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> helper.withLock(reading, c));
        // Closing takes this path back out of the static OkioStorage.activeFiles.
        helper.close();
        System.out.println("read back from " + path + ": " + new String(read));
    }
}
