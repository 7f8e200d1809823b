/*
 * Opens files of the system file system through okio, wrapping each in a FileHandle.
 */
package files;

import java.io.IOException;

import okio.FileSystem;
import okio.Path;

// Reads and writes files on disk.
public final class FileSystemAccess implements FileAccess {
    public final FileSystem fileSystem = FileSystem.SYSTEM;

    public FileHandle openRead(FilePath file) throws IOException {
        return new FileHandle(fileSystem.openReadOnly(Path.get(file.toString())));
    }

    public FileHandle openWrite(FilePath file) throws IOException {
        // Neither must-create nor must-exist is set, so a missing file is created and an existing
        // one opens without truncation.
        return new FileHandle(fileSystem.openReadWrite(Path.get(file.toString()), false, false));
    }
}
