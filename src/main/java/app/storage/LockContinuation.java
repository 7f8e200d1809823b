/*
 * Holds the suspended state of StorageHelper.withLock: its fields keep the call's locals between
 * suspensions, and each resumption re-enters withLock with this object as the continuation.
 */
package app.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockContinuation extends ContinuationImpl {
    public final StorageHelper outer;
    public boolean locked;
    public StorageDelegate delegate;
    public StorageHelper helper;
    public Object result;
    public int state;

    public LockContinuation(StorageHelper storageHelper, ContinuationImpl continuation) {
        super(continuation);
        this.outer = storageHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.outer.withLock(null, this);
    }
}
