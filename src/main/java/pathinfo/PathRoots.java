package pathinfo;

import files.FilePath;

import okio.Path;

public final class PathRoots {
    // The length of path's root ("/" is 1), or -1 for a relative path.
    public static int rootLength(FilePath path) {
        Path root = Path.get(path.toString()).getRoot();
        return root == null ? -1 : root.toString().length();
    }
}
