/*
 * A file path held as its UTF-8 bytes; toString decodes them back.
 */
package files;

import okio.ByteString;

public final class FilePath {
    public final ByteString bytes;

    public FilePath(ByteString bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return bytes.utf8();
    }
}
