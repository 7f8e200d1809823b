/*
 * Holds the suspended state of StorageReader.read: the streams and buffer survive each suspension,
 * and every resumption calls read again with this continuation.
 */
package app.storage;

import files.FileBuffer;
import files.FileStream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public final StorageReader outer;
    public FileStream stream;
    public FileStream source;
    public Object value;
    public FileBuffer result;
    public int state;
    public ReadContinuation(StorageReader storage, ContinuationImpl continuation) {
        super(continuation);
        this.outer = storage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // the sign bit marks this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.outer.read(null, this);
    }
}
