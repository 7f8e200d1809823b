/*
 * Declares no methods; BackendRegistry stores implementations of it under their names.
 */
package backends;

public interface Backend {
}
