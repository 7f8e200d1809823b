/*
 * Takes events to keep, each filed under its TransportContext.
 */
package persistence;

import transport.TransportContext;
import transport.TransportEvent;

public interface EventStore {
    void persist(TransportContext context, TransportEvent event);
}
