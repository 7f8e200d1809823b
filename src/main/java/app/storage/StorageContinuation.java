/*
 * Holds the suspended state of a StorageDelegate operation, keeping the file handle across
 * suspensions; resumption goes through the static StorageDelegate.resume with the owning delegate
 * and this continuation.
 */
package app.storage;

import files.FileHandle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageContinuation extends ContinuationImpl {
    public final StorageDelegate outer;
    public FileHandle handle;
    public Object input;
    public Object value;
    public int state;
    public StorageContinuation(StorageDelegate storage, ContinuationImpl continuation) {
        super(continuation);
        this.outer = storage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // the sign bit marks this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return StorageDelegate.resume(this.outer, this);
    }
}
