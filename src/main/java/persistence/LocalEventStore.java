/*
 * Keeps events per context in a HashMap guarded by the instance's monitor; persist, runCritical
 * and eventsFor all synchronize on it.
 */
package persistence;

import guard.CriticalSectionGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import transport.TransportContext;
import transport.TransportEvent;

// Keeps the persisted events of each context in memory, in the order persisted.
public final class LocalEventStore implements EventStore, CriticalSectionGuard {
    /**
     * TransportContext does not override equals, so two contexts with the same backend name are
     * separate keys.
     */
    public final HashMap<TransportContext, List<TransportEvent>> events = new HashMap<>();

    @Override
    public synchronized void persist(TransportContext context, TransportEvent event) {
        events.computeIfAbsent(context, c -> new ArrayList<>()).add(event);
    }

    /**
     * Java monitors are reentrant, so an action run here may call persist on the same thread.
     */
    public synchronized void runCritical(Runnable action) {
        action.run();
    }

    public synchronized List<TransportEvent> eventsFor(TransportContext context) {
        // Returns a copy, so later persists leave a returned list unchanged; an unknown context
        // gives an empty list.
        return new ArrayList<>(events.getOrDefault(context, List.of()));
    }
}
