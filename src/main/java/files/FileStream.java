/*
 * Passes every read and close straight through to the wrapped okio Source.
 */
package files;

import okio.ForwardingSource;
import okio.Source;

public final class FileStream extends ForwardingSource {
    public FileStream(Source source) {
        super(source);
    }
}
