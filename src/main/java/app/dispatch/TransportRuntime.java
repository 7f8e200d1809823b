/*
 * Holds the parts used to schedule transport events: an executor, a backend registry, an uploader,
 * an event store and a critical-section scheduler, all fixed at construction. TaskRunner kind 0
 * reads backends and scheduler from it.
 */
package app.dispatch;

import backends.BackendRegistry;

import guard.CriticalSectionGuard;

import persistence.EventStore;

import transport.RuntimeCore;

import upload.Uploader;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportRuntime implements EventScheduler {
    /**
     * Logger named after the RuntimeCore class; TaskRunner writes its scheduling warnings through
     * it.
     */
    public static final Logger LOGGER = Logger.getLogger(RuntimeCore.class.getName());

    public final Executor executor;

    public final BackendRegistry backends;
    public final Uploader uploader;

    public final EventStore store;
    public final CriticalSectionGuard scheduler;

    public TransportRuntime(Executor executor, BackendRegistry backends, Uploader uploader, EventStore store, CriticalSectionGuard scheduler) {
        this.executor = executor;
        this.backends = backends;
        this.uploader = uploader;
        this.store = store;
        this.scheduler = scheduler;
    }

}
