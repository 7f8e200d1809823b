/*
 * Wraps an okio file handle: content is read through stream() and replaced through write.
 */
package files;

import java.io.IOException;

public final class FileHandle {
    public final okio.FileHandle handle;
    public FileStream stream;

    public FileHandle(okio.FileHandle handle) {
        this.handle = handle;
    }

    // A stream of the file from its start, closed with this handle.
    public FileStream stream() throws IOException {
        stream = new FileStream(handle.source(0));
        return stream;
    }

    public void write(byte[] bytes) throws IOException {
        // Truncating first keeps shorter content from leaving an old tail: 10 bytes overwritten by
        // 4 leave a 4-byte file.
        handle.resize(0);
        handle.write(0, bytes, 0, bytes.length);
        handle.flush();
    }

    public void close() throws IOException {
        // The stream is closed before the handle it reads from.
        if (stream != null) {
            stream.close();
        }
        handle.close();
    }
}
