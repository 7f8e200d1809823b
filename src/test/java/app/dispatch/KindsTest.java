/*
 * Checks TaskRunner kinds that run without a device. Kind 0 prepares and stores transport events
 * or logs why it cannot, kind 3 reports app details, kind 4 sets and reads back auto-init, and
 * kinds 9 to 18 act on offline regions before calling back. Completers carry the results, and
 * outcome turns a failed completer into its cause so the tests can check exception types.
 */
package app.dispatch;

import static org.junit.Assert.*;

import apps.AppInstance;
import backends.BackendRegistry;
import callbacks.*;
import completion.Completer;
import coreplugin.*;
import guard.CriticalSectionGuard;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.logging.*;
import messaging.MessagingPlugin;
import org.junit.Test;
import org.maplibre.android.net.ConnectivityReceiver;
import org.maplibre.android.offline.*;
import org.maplibre.android.storage.FileSource;
import persistence.LocalEventStore;
import remote.RemoteBackend;
import transport.*;

public class KindsTest {

    static Object outcome(Completer completer) throws InterruptedException {
        try {
            return completer.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void kind0StoresPreparedEventsInOrderOrLogsWhy() {
        LocalEventStore store = new LocalEventStore();
        TransportContext context = new TransportContext("cct");
        BackendRegistry registry = new BackendRegistry(Map.of("cct", new RemoteBackend("https://c.test")));
        // Runnable::run runs scheduled work in the calling thread, so each run has stored its
        // event before returning. The same store also serves as the guard.
        TransportRuntime runtime = new TransportRuntime(Runnable::run, registry, null, store, store);
        TransportEvent first = new TransportEvent("one", Map.of("k", "v"));
        List<Exception> heard = new ArrayList<>();
        // This form takes a callback in place of a kind; the callback's first entry is null, heard
        // when the event was stored.
        new TaskRunner(runtime, context, heard::add, first).run();
        new TaskRunner(runtime, context, new TransportEvent("two", Map.of()), 0).run();
        List<TransportEvent> held = store.eventsFor(context);
        assertEquals(List.of("one", "two"), List.of(held.get(0).payload, held.get(1).payload));
        // The stored first event carries the backend's endpoint added to its own metadata.
        assertEquals(Map.of("k", "v", "endpoint", "https://c.test"), held.get(0).metadata);

        List<String> logged = new ArrayList<>();
        Handler handler = new StreamHandler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }
        };
        // The handler captures log messages so the two failures below can be checked.
        TransportRuntime.LOGGER.addHandler(handler);
        // An unregistered backend name is logged and passed to the callback as an exception with
        // the same message.
        new TaskRunner(runtime, new TransportContext("none"), heard::add, first).run();
        // A runtime with a null first argument and a bare guard fails too: the log starts with
        // Error scheduling event, and the callback gets a ClassCastException.
        new TaskRunner(new TransportRuntime(null, registry, null, store, new CriticalSectionGuard() { }), context, heard::add, first).run();
        TransportRuntime.LOGGER.removeHandler(handler);
        assertEquals("Transport backend 'none' is not registered", logged.get(0));
        assertTrue(logged.get(1).startsWith("Error scheduling event "));
        // Neither failure stored anything, so the count is still two.
        assertEquals(2, store.eventsFor(context).size());
        assertNull(heard.get(0));
        assertEquals(logged.get(0), heard.get(1).getMessage());
        assertTrue(heard.get(2) instanceof ClassCastException);
    }

    @Test
    public void kind3ReportsAppDetailsOrTheDeletedApp() throws Exception {
        // Each registered plugin's constants appear in the details under the plugin's name, here
        // computed from the app.
        FlutterFirebasePluginRegistry.plugins.put("auth", app -> Map.of("user", app.name));
        AppInstance app = new AppInstance("main", Map.of("apiKey", "key", "projectId", "proj"), true);
        Completer completer = new Completer();
        new TaskRunner(new CorePlugin(), app, completer, 3).run();
        AppDetails details = (AppDetails) completer.get();
        assertEquals("main", details.name);
        assertEquals(List.of("key", "proj"), List.of(details.options.apiKey, details.options.projectId));
        assertEquals(true, details.automaticDataCollectionEnabled);
        assertEquals(Map.of("auth", Map.of("user", "main")), details.pluginConstants);
        // Once the app is deleted, the completer fails with the IllegalStateException type that
        // checkNotDeleted throws.
        app.deleted = true;
        completer = new Completer();
        new TaskRunner(new CorePlugin(), app, completer, 3).run();
        assertTrue(outcome(completer) instanceof IllegalStateException);
    }

    @Test
    public void kind4SetsAutoInitAndReadsItBack() throws Exception {
        for (Object enabled : List.of(true, false)) {
            Completer completer = new Completer();
            // The enabled value comes back under isAutoInitEnabled once it has been set.
            new TaskRunner(new MessagingPlugin(), Map.of("enabled", enabled), completer, 4).run();
            assertEquals(Map.of("isAutoInitEnabled", enabled), completer.get());
        }
        Completer completer = new Completer();
        // Without an enabled entry, the task fails with a NullPointerException.
        new TaskRunner(new MessagingPlugin(), Map.of(), completer, 4).run();
        assertTrue(outcome(completer) instanceof NullPointerException);
    }

    @Test
    public void kinds9To18ReleaseOrUpdateBeforeTheCallback() {
        OfflineRegion region = new OfflineRegion();
        OfflineRegion[] regions = {region};
        // Indexed by kind minus 9: kind 9 gets e9, kind 11 the region, and kinds 13 and 16 the
        // array.
        Object[] args = {"e9", "e10", region, "e12", regions, "e14", "e15", regions};
        Class<?>[] callbacks = {CreateRegionCallback.class, OfflineTaskCallback.class, MergeRegionsCallback.class,
            OfflineErrorCallback.class, OfflineManager.ListOfflineRegionsCallback.class};
        for (int kind = 9; kind <= 16; kind++) {
            Object context = new Object();
            List<Object> got = new ArrayList<>();
            // what the callback got, and the releases by then
            Object callback = Proxy.newProxyInstance(getClass().getClassLoader(), callbacks,
                (p, m, a) -> got.addAll(List.of(a[0], FileSource.getInstance(context).deactivations, ConnectivityReceiver.instance(context).deactivations)));
            // Each kind gets a new context object, and the counters read in the callback are
            // looked up by that context.
            new TaskRunner(new OfflineManager(context), callback, args[kind - 9], kind).run();
            // Every kind releases the FileSource once before calling back, while the
            // ConnectivityReceiver is also released for kinds 10 and 11 alone. For example, kind
            // 11 expects region, 1, 1.
            assertEquals("kind " + kind, List.of(args[kind - 9], 1, kind == 10 || kind == 11 ? 1 : 0), got);
        }
        List<Object> got = new ArrayList<>();
        region.isDeleted = true;
        region.fileSource = FileSource.getInstance(got);
        // Kind 17 clears isDeleted and releases the region's FileSource before the error callback
        // runs.
        new TaskRunner(region, (RegionErrorCallback) e -> got.addAll(List.of(e, region.isDeleted, region.fileSource.deactivations)), "gone", 17).run();
        assertEquals(List.of("gone", false, 1), got);
        byte[] metadata = {1, 2};
        // Kind 18 stores the metadata on the region before calling back, so the callback sees that
        // same array.
        new TaskRunner(region, metadata, (MetadataUpdateCallback) m -> got.add(m == region.metadata), 18).run();
        assertSame(metadata, region.metadata);
        // Index 3 is kind 18's entry, coming after the three that kind 17 added.
        assertEquals(true, got.get(3));
    }
}
