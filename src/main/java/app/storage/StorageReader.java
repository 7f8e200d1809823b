/*
 * Collects a whole stream into one byte array without holding a thread between chunks. The stream,
 * its source and the growing buffer live in the ReadContinuation, so a resume after yield carries
 * on where it stopped.
 */
package app.storage;

import files.FileBuffer;
import files.FileStream;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.YieldKt;

// Reads a FileStream to its end, yielding to other coroutines between chunks.
public final class StorageReader {

    public final Object read(Object stream, Continuation continuation) {
        ReadContinuation c = continuation instanceof ReadContinuation ? (ReadContinuation) continuation : null;
        if (c == null || (c.state & Integer.MIN_VALUE) == 0) {
            c = new ReadContinuation(this, (ContinuationImpl) continuation);
        }
        c.state &= Integer.MAX_VALUE;
        ResultKt.throwOnFailure(c.value);
        if (c.state == 0) {
            c.stream = (FileStream) stream;
            c.source = c.stream;
            c.result = new FileBuffer();
            c.state = 1;
        }
        try {
            // Each pass appends at most 8192 bytes. A 20,000-byte file needs at least three reads
            // before -1, with a yield after each. An empty stream returns -1 at once and never
            // yields.
            while (c.source.read(c.result.buffer, 8192L) != -1) {
                if (YieldKt.yield(c) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Drains the buffer, so the result holds every byte read across all resumes.
        return c.result.buffer.readByteArray();
    }
}
