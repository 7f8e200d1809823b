package shared;

import files.FilePath;

import okio.ByteString;
import okio.Path;

// Makes FilePaths. OkioStorage uses an instance as its lock.
public final class PathFactory {
    public final int kind;

    public PathFactory(int kind) {
        this.kind = kind;
    }

    public static FilePath toPath(String path, boolean normalize) {
        return new FilePath(ByteString.encodeUtf8(Path.get(path, normalize).toString()));
    }
}
