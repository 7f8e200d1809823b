/*
 * Tests OkioStorage path handling and StorageHelper file access. Paths are normalized and must be
 * absolute. Each helper records its canonical path in the static activeFiles collection until it
 * is closed. Written bytes land on disk and read back under the coordinator lock, and a write
 * blocked by a held lock suspends until the lock is released. Every storage is built by
 * storage(path), which defers PathFactory conversion into a producer lambda, so path errors only
 * appear when canonicalPath is read.
 */
package app.storage;

import static org.junit.Assert.*;

import coordination.FileCoordinator;
import files.FileSystemAccess;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import shared.PathFactory;

public class OkioStorageTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    OkioStorage storage(String path) {
        return new OkioStorage(new FileSystemAccess(), () -> PathFactory.toPath(path, false));
    }

    @Test
    public void pathsAreNormalizedAbsoluteAndNamed() {
        // The empty segment and "." are dropped, and ".." removes "cache", giving /data/app/x.
        assertEquals("/data/app/x", storage("/data//cache/../app/./x").canonicalPath.get().toString());
        FileSystemAccess access = new FileSystemAccess();
        FileCoordinator first = (FileCoordinator) DefaultPathProducer.INSTANCE.invoke(PathFactory.toPath("/a/b/../c", false), access);
        assertEquals("/a/c", first.path);
        // Coordinators built separately for the same path share one lock, so their callers
        // serialize on it.
        assertSame(first.lock, new FileCoordinator("/a/c").lock);
        Exception npe = assertThrows(NullPointerException.class, () -> DefaultPathProducer.INSTANCE.invoke(null, access));
        // The null check names the parameter, so the message ends in "path".
        assertTrue(npe.getMessage().endsWith("path"));
        OkioStorage relative = storage("app/x");
        Exception e = assertThrows(IllegalStateException.class, relative.canonicalPath::get);
        // The error names both the producer and the relative path it returned.
        assertTrue(e.getMessage().endsWith("producePath = " + relative.producePath + ", instead got app/x"));
    }

    @Test
    public void closingAConnectionRemovesOnlyItsPath() {
        // activeFiles is static and shared across tests, so it is cleared first. "/other" then
        // shows that close removes only the helper's own entry.
        OkioStorage.activeFiles.clear();
        OkioStorage.activeFiles.add("/other");
        StorageHelper helper = new StorageHelper(storage("/data/./one"));
        assertTrue(OkioStorage.activeFiles.contains("/data/one"));
        helper.close();
        assertEquals(List.of("/other"), List.copyOf(OkioStorage.activeFiles));
    }

    @Test
    public void writtenBytesStandOnDiskAndReadBackUnderTheLock() throws Exception {
        File file = new File(folder.getRoot(), "data");
        StorageHelper helper = new StorageHelper(storage(file.getPath()));
        // The buffer is larger than a small chunk and its last byte is non-zero, so a write that
        // stops short or pads with zeros fails the comparison.
        byte[] bytes = new byte[20000];
        bytes[19999] = 42;
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> helper.write(bytes, c));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        StorageDelegate reading = new StorageDelegate(helper.storage.fileSystem, helper.file, null);
        assertArrayEquals(bytes, (byte[]) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> helper.withLock(reading, c)));
        assertFalse(helper.coordinator.lock.isLocked());
    }

    @Test
    public void writeWaitsForTheLockAndCompletesOnceReleased() throws Exception {
        File file = new File(folder.getRoot(), "locked");
        StorageHelper helper = new StorageHelper(storage(file.getPath()));
        // The lock is taken in advance so the write below cannot acquire it.
        helper.coordinator.lock.tryLock(null);
        Object done = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> {
            Object returned = helper.write(new byte[] {1, 2}, c);
            // The write returns COROUTINE_SUSPENDED instead of finishing, and nothing has been
            // created on disk yet.
            assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), returned);
            assertFalse(file.exists());
            // Unlocking lets the suspended write resume. runBlocking then waits for it to finish
            // with Unit.
            helper.coordinator.lock.unlock(null);
            return returned;
        });
        assertSame(Unit.INSTANCE, done);
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(file.toPath()));
    }
}
