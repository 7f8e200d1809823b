package transport;

import java.util.Map;

// One event: its payload and its metadata. Not changed once made.
public final class TransportEvent {
    public final String payload;
    public final Map<String, String> metadata;

    public TransportEvent(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = Map.copyOf(metadata);
    }
}
