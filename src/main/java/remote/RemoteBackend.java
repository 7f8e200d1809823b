/*
 * A backend that stamps its endpoint into an event's metadata.
 */
package remote;

import backends.Backend;

import java.util.LinkedHashMap;
import java.util.Map;

import transport.TransportEvent;

public final class RemoteBackend implements Backend {
    public final String endpoint;

    public RemoteBackend(String endpoint) {
        this.endpoint = endpoint;
    }

    // A new event with the endpoint added to its metadata.
    public TransportEvent prepare(TransportEvent event) {
        // Copying leaves the input event unchanged, and an existing endpoint key is overwritten:
        // for example, {k=v} becomes {k=v, endpoint=…}.
        Map<String, String> metadata = new LinkedHashMap<>(event.metadata);
        metadata.put("endpoint", endpoint);
        return new TransportEvent(event.payload, metadata);
    }
}
