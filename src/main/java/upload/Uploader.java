/*
 * Declares no methods, so it serves only as a type.
 */
package upload;

public interface Uploader {
}
