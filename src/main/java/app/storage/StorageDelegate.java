/*
 * Runs one file operation as a hand-written suspending state machine. resume either writes the
 * delegate's bytes in one step, or opens the file, hands its stream to StorageReader and returns
 * the bytes it collects. The read may suspend between chunks, so the open handle is kept in the
 * StorageContinuation and a later resume can close it. Checked IOExceptions leave as
 * UncheckedIOException.
 */
package app.storage;

import files.FileHandle;
import files.FilePath;
import files.FileSystemAccess;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// What withLock runs: writes bytes to the file, or, where bytes is null, reads the file.
public final class StorageDelegate {
    public final FileSystemAccess fileSystem;
    public final FilePath file;
    public final byte[] bytes;

    public StorageDelegate(FileSystemAccess fileSystem, FilePath file, byte[] bytes) {
        this.fileSystem = fileSystem;
        this.file = file;
        this.bytes = bytes;
    }

    public static final Object resume(StorageDelegate delegate, Continuation continuation) {
        StorageContinuation c = continuation instanceof StorageContinuation ? (StorageContinuation) continuation : null;
        // A passed StorageContinuation is reused only when its sign bit is set. Clearing that bit
        // leaves the step number: for example, 0x80000001 becomes 1, the step after the read
        // started.
        if (c == null || (c.state & Integer.MIN_VALUE) == 0) {
            c = new StorageContinuation(delegate, (ContinuationImpl) continuation);
        }
        c.state &= Integer.MAX_VALUE;
        Object value = c.input;
        try {
            if (c.state == 0) {
                ResultKt.throwOnFailure(value);
                // Writing never suspends, so step 0 returns Unit directly, and the finally closes
                // the handle even when write throws.
                if (delegate.bytes != null) {
                    FileHandle handle = delegate.fileSystem.openWrite(delegate.file);
                    try {
                        handle.write(delegate.bytes);
                    } finally {
                        handle.close();
                    }
                    return Unit.INSTANCE;
                }
                c.handle = delegate.fileSystem.openRead(delegate.file);
                // Step 1 is recorded before reading, so a resume skips the opening and goes
                // straight to closing the handle.
                c.state = 1;
                try {
                    value = new StorageReader().read(c.handle.stream(), c);
                } catch (Throwable e) {
                    c.handle.close();
                    throw e;
                }
                if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return value;
                }
            }
            // Reached both after a read that did not suspend and on a resume in step 1. In the
            // second case, value is the bytes the reader resumed with, or its failure.
            c.handle.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ResultKt.throwOnFailure(value);
        return value;
    }
}
