/*
 * Holds the okio Buffer that StorageReader fills chunk by chunk.
 */
package files;

import okio.Buffer;

public final class FileBuffer {
    public final Buffer buffer = new Buffer();
}
