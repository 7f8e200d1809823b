/*
 * Captures a runtime, a context and an event, so that storing the event can be handed over as a
 * Runnable.
 */
package shared;

import app.dispatch.TransportRuntime;

import transport.TransportContext;
import transport.TransportEvent;

// What TaskRunner kind 0 runs under the store's lock: persists the event in runtime.store.
public final class ScheduledAction implements Runnable {
    public final TransportRuntime runtime;
    public final TransportContext context;
    public final TransportEvent event;
    public final int kind;

    public ScheduledAction(TransportRuntime runtime, TransportContext context, TransportEvent event, int kind) {
        this.runtime = runtime;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Stores the event exactly as captured, with no further change to its metadata.
        runtime.store.persist(context, event);
    }
}
