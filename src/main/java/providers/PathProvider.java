/*
 * Supplies a FilePath each time get is called.
 */
package providers;

import files.FilePath;

public interface PathProvider {
    FilePath get();
}
