/*
 * Holds the suspended state of StorageHelper.write: the helper, the file path and the other saved
 * values persist between suspensions, and each resumption re-enters write with this continuation.
 */
package app.storage;

import files.FilePath;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WriteContinuation extends ContinuationImpl {
    public final StorageHelper outer;
    public StorageHelper helper;
    public FilePath file;
    public Object other;
    public Object bytes;
    public Object input;
    public int state;

    public WriteContinuation(StorageHelper storageHelper, ContinuationImpl continuation) {
        super(continuation);
        this.outer = storageHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // the sign bit marks this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.outer.write(null, this);
    }
}
