/*
 * Names the backend its events are for; it does not override equals.
 */
package transport;

public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
