/*
 * Gives one storage file locked access. The constructor resolves the canonical path, takes a
 * FileCoordinator for it and records the path as active. write wraps its bytes in a
 * StorageDelegate and passes it to withLock, which holds the coordinator's Mutex while the
 * delegate runs. withLock and write are both hand-written suspending state machines that keep
 * their progress and locals in their own continuation, so each can return the suspension marker
 * and be resumed later.
 */
package app.storage;

import coordination.FileCoordinator;

import files.FilePath;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// A connection to an OkioStorage's file, which stands in OkioStorage.activeFiles until close.
public final class StorageHelper {
    public final OkioStorage storage;
    public final FilePath file;
    public final FileCoordinator coordinator;

    public StorageHelper(OkioStorage storage) {
        this.storage = storage;
        this.file = (FilePath) storage.canonicalPath.get();
        // FileCoordinator looks its Mutex up by path, so helpers whose coordinators get the same
        // path string lock each other out.
        this.coordinator = (FileCoordinator) storage.coordinatorProducer.invoke(file, storage.fileSystem);
        // activeFiles is static and so shared across helpers; the add therefore holds
        // OkioStorage.fileLock.
        synchronized (OkioStorage.fileLock) {
            OkioStorage.activeFiles.add(file.bytes.utf8());
        }
    }

    public void close() {
        new StorageLambda(storage, 1).invoke();
    }

    // Runs the StorageDelegate under the coordinator's lock; returns what it returned.
    public final Object withLock(Object delegate, Continuation continuation) {
        LockContinuation c = continuation instanceof LockContinuation ? (LockContinuation) continuation : null;
        if (c == null || (c.state & Integer.MIN_VALUE) == 0) {
            c = new LockContinuation(this, (ContinuationImpl) continuation);
        }
        c.state &= Integer.MAX_VALUE;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object value = c.result;
        // Step 2 is tested before throwOnFailure, so the lock is released even when the delegate
        // resumed with a failure.
        if (c.state == 2) {
            // resumed with what the delegate returned
            c.locked = false;
            c.helper.coordinator.lock.unlock(null);
            ResultKt.throwOnFailure(value);
            return value;
        }
        // A failure here, whether in step 0 or on resuming after lock, comes before the lock is
        // held, so nothing is unlocked.
        ResultKt.throwOnFailure(value);
        if (c.state == 0) {
            c.helper = this;
            c.delegate = (StorageDelegate) delegate;
            c.state = 1;
            // lock with a null owner either takes the Mutex at once and falls through to the code
            // below, or suspends and later resumes this method with state 1.
            if (coordinator.lock.lock(null, c) == suspended) {
                return suspended;
            }
        }
        // locked and state 2 are set before the delegate runs, so a delegate that suspends later
        // resumes into the unlocking branch above.
        c.locked = true;
        c.state = 2;
        try {
            value = StorageDelegate.resume(c.delegate, c);
        } finally {
            // a suspended delegate keeps the lock until it resumes this call
            if (value != suspended) {
                c.locked = false;
                c.helper.coordinator.lock.unlock(null);
            }
        }
        return value;
    }

    // Replaces the file's content with bytes, a byte[], under the lock.
    public final Object write(Object bytes, Continuation continuation) {
        WriteContinuation c = continuation instanceof WriteContinuation ? (WriteContinuation) continuation : null;
        if (c == null || (c.state & Integer.MIN_VALUE) == 0) {
            c = new WriteContinuation(this, (ContinuationImpl) continuation);
        }
        c.state &= Integer.MAX_VALUE;
        // On resume this rethrows a failure from withLock, so a failed write reaches the caller
        // instead of returning Unit.
        ResultKt.throwOnFailure(c.input);
        if (c.state == 0) {
            c.helper = this;
            c.file = file;
            c.bytes = bytes;
            c.state = 1;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // The delegate gets the file captured in step 0. withLock may suspend on the lock or
            // inside the delegate, and either way this call resumes in step 1.
            if (withLock(new StorageDelegate(storage.fileSystem, c.file, (byte[]) c.bytes), c) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
