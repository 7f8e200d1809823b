/*
 * Declares no methods; FileSystemAccess implements it.
 */
package files;

public interface FileAccess {
}
