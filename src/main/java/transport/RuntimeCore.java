package transport;

// Names TransportRuntime.LOGGER.
public final class RuntimeCore {
}
