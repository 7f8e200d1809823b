/*
 * Receives region metadata as raw bytes once it has been updated.
 */
package callbacks;

public interface MetadataUpdateCallback {
    void onUpdate(byte[] metadata);
}
