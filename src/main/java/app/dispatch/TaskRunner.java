/*
 * Packs one deferred action into a Runnable: the kind number picks what run() does, and target,
 * arg1 and arg2 carry its receiver and inputs, cast to the types that kind expects. The kinds
 * cover scheduling a transport event, loading an emoji font provider, ending a view transition,
 * reporting Firebase app details or messaging auto-init state, forwarding WebView client events,
 * delivering offline map results after deactivating a file source, and handling an intent. Each
 * case returns after its own work, so one action runs per call. Only kind 0 reads the callback
 * field, and only the four-argument constructor sets it.
 */
package app.dispatch;

import apps.AppInstance;

import backends.Backend;

import callbacks.CreateRegionCallback;
import callbacks.MergeRegionsCallback;
import callbacks.MetadataUpdateCallback;
import callbacks.OfflineErrorCallback;
import callbacks.OfflineTaskCallback;
import callbacks.RegionErrorCallback;

import checks.ParameterChecks;

import collections.CompactMap;

import completion.Completer;

import coreplugin.AppDetails;
import coreplugin.CorePlugin;
import coreplugin.OptionsMessage;

import emoji.FontProviderTask;
import emoji.FontRequestConfig;
import emoji.FontRequestLoader;
import emoji.LoaderCallback;

import fontsupport.FontProviders;

import intents.IntentHandler;

import loading.LoadCallback;

import messaging.MessagingPlugin;

import persistence.LocalEventStore;

import remote.RemoteBackend;

import schedule.ScheduleCallback;

import shared.ScheduledAction;

import tasks.TaskAwaiter;

import transition.AnimationEffect;
import transition.EffectController;

import transport.TransportContext;
import transport.TransportEvent;

import webview.ClientProxy;
import webview.CompatClientProxy;
import webview.ReplyCallback;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.maplibre.android.net.ConnectivityReceiver;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.storage.FileSource;

// Runs one of several deferred actions, selected by kind.
public final class TaskRunner implements Runnable {

    /**
     * Selects the case in run(); values 0 to 18 have their own case, and any other value, negative
     * ones included, falls to the intent-handling default.
     */
    public final int kind;
    /**
     * Receiver of the action, whose type depends on kind: for example the transport runtime for
     * kind 0 or the offline manager for kinds 9 to 16.
     */
    public final Object target;
    /**
     * Per-kind inputs; a value of the wrong type fails with ClassCastException when run() casts
     * it.
     */
    public final Object arg1;
    public final Object arg2;
    /**
     * Hears the outcome of kind 0 scheduling; it is null when built by the generic constructor,
     * and then the outcome goes unreported.
     */
    public final ScheduleCallback callback;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TransportContext context = (TransportContext) this.arg1;
                String backendName = context.backendName;
                TransportEvent event = (TransportEvent) this.arg2;
                TransportRuntime runtime = (TransportRuntime) this.target;
                // getClass() is called only to throw NullPointerException at once when target is
                // null; the same call serves this purpose in the other cases.
                runtime.getClass();
                Logger logger = TransportRuntime.LOGGER;
                // Stays null on success, so the callback receives null for a scheduled event and
                // the exception otherwise.
                Exception error = null;
                try {
                    // An unregistered backend name logs a warning, drops the event and reports the error.
                    Backend backend = runtime.backends.get(backendName);
                    if (backend != null) {
                        // The backend registered under the name must be a RemoteBackend, which
                        // decorates the event before it is wrapped; any other Backend type throws
                        // ClassCastException, which the catch below reports.
                        TransportEvent decorated = ((RemoteBackend) backend).prepare(event);
                        ScheduledAction action = new ScheduledAction(runtime, context, decorated, 1);
                        LocalEventStore eventStore = (LocalEventStore) runtime.scheduler;
                        // The scheduler field must be a LocalEventStore, and the wrapped action
                        // runs through its runCritical.
                        eventStore.runCritical(action);
                    } else {
                        logger.warning(String.format("Transport backend '%s' is not registered", backendName));
                        error = new IllegalArgumentException(String.format("Transport backend '%s' is not registered", backendName));
                    }
                } catch (Exception e) {
                    // Any exception from lookup, decoration or scheduling is logged with its
                    // message and becomes the reported error instead of escaping run().
                    logger.warning("Error scheduling event " + e.getMessage());
                    error = e;
                }
                if (callback != null) {
                    callback.onSchedule(error);
                }
                return;
            }
            case 1: {
                // This local hides the callback field, which kind 1 never uses.
                LoadCallback callback = (LoadCallback) this.arg1;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.arg2;
                FontProviderTask task = (FontProviderTask) this.target;
                task.getClass();
                try {
                    // A null config means no font provider was found; the throw below then takes
                    // the same failure path as an error from the loader.
                    FontRequestConfig config = FontProviders.find(task.context);
                    if (config != null) {
                        FontRequestLoader loader = config.loader;
                        // The executor is written while holding loader.lock, so code that reads it
                        // under the same lock sees the new value.
                        synchronized (loader.lock) {
                            loader.executor = executor;
                        }
                        LoaderCallback loaderCallback = new LoaderCallback(callback, executor);
                        config.loader.load(loaderCallback);
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable e) {
                    callback.onFailed(e);
                    executor.shutdown();
                }
                return;
            }
            case 2: {
                ViewGroup viewGroup = (ViewGroup) this.target;
                // Both the container and the effect must be non-null before the transition is
                // ended.
                ParameterChecks.requireParameter("$container", viewGroup);
                AnimationEffect effect = (AnimationEffect) this.arg2;
                ParameterChecks.requireParameter("this$0", effect);
                // The view in arg1 first leaves its transition state on the container, and only
                // then is the effect's controller told the effect is complete.
                viewGroup.endViewTransition((View) this.arg1);
                EffectController controller = (EffectController) effect.info.controller;
                controller.complete(effect);
                return;
            }
            case 3: {
                AppInstance app = (AppInstance) this.arg1;
                Completer completer = (Completer) this.arg2;
                ((CorePlugin) this.target).getClass();
                try {
                    // Deletion is checked before the name is read and again before the options are
                    // read.
                    app.checkNotDeleted();
                    String name = app.name;
                    app.checkNotDeleted();
                    OptionsMessage options = CorePlugin.convertOptions(app.options);
                    Boolean isAutomaticDataCollectionEnabled = app.isAutomaticDataCollectionEnabled();
                    // Waits for the plugin constants the Firebase registry gathers for this app; a
                    // null map is rejected below.
                    Map pluginConstants = (Map) TaskAwaiter.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app));
                    AppDetails details = new AppDetails();
                    // A null name or null constants throws, and like every other exception in this
                    // block ends in completer.setException instead of a result.
                    if (name != null) {
                        details.name = name;
                        details.options = options;
                        details.automaticDataCollectionEnabled = isAutomaticDataCollectionEnabled;
                        if (pluginConstants != null) {
                            details.pluginConstants = pluginConstants;
                            completer.setResult(details);
                            return;
                        }
                        throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                    }
                    throw new IllegalStateException("Nonnull field \"name\" is null.");
                } catch (Exception error) {
                    completer.setException(error);
                }
                return;
            }
            case 4: {
                Map map = (Map) this.arg1;
                Completer completer = (Completer) this.arg2;
                MessagingPlugin plugin = (MessagingPlugin) this.target;
                plugin.getClass();
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    // A missing or null "enabled" entry throws NullPointerException and a
                    // non-Boolean one throws ClassCastException; both reach setException.
                    Object enabled = map.get("enabled");
                    Objects.requireNonNull(enabled);
                    messaging.setAutoInitEnabled((Boolean) enabled);
                    // The reply holds one entry, the auto-init state read back from the messaging
                    // instance after the update.
                    AbstractMap result = new CompactMap(0);
                    result.put("isAutoInitEnabled", messaging.autoInit.isEnabled());
                    completer.setResult(result);
                    return;
                } catch (Exception error) {
                    completer.setException(error);
                    return;
                }
            }
            case 5: {
                // Kinds 5 to 8 forward a WebView client event to the proxy's api together with a
                // fresh ReplyCallback; kinds 5 and 6 use ClientProxy with 3, kinds 7 and 8 use
                // CompatClientProxy with 4.
                ReplyCallback reply = new ReplyCallback(3);
                ClientProxy proxy = (ClientProxy) this.target;
                proxy.api.onReceivedClientCertRequest(proxy, (WebView) this.arg1, (ClientCertRequest) this.arg2, reply);
                return;
            }
            case 6: {
                ReplyCallback reply = new ReplyCallback(3);
                ClientProxy proxy = (ClientProxy) this.target;
                proxy.api.requestLoading(proxy, (WebView) this.arg1, (WebResourceRequest) this.arg2, reply);
                return;
            }
            case 7: {
                ReplyCallback reply = new ReplyCallback(4);
                CompatClientProxy proxy = (CompatClientProxy) this.target;
                proxy.api.onReceivedClientCertRequest(proxy, (WebView) this.arg1, (ClientCertRequest) this.arg2, reply);
                return;
            }
            case 8: {
                ReplyCallback reply = new ReplyCallback(4);
                CompatClientProxy proxy = (CompatClientProxy) this.target;
                proxy.api.requestLoading(proxy, (WebView) this.arg1, (WebResourceRequest) this.arg2, reply);
                return;
            }
            // Offline-manager results: each of kinds 9 to 16 deactivates a file source before
            // calling the callback in arg1 with the message or regions in arg2.
            case 9:
                ((OfflineManager) this.target).fileSource.deactivate();
                ((OfflineErrorCallback) this.arg1).onError((String) this.arg2);
                return;
            // Kinds 10 and 11 deactivate the connectivity receiver and the FileSource singleton
            // for the manager's context rather than the manager's own fileSource field.
            case 10: {
                OfflineManager offlineManager = (OfflineManager) this.target;
                ConnectivityReceiver.instance(offlineManager.context).deactivate();
                FileSource.getInstance(offlineManager.context).deactivate();
                ((CreateRegionCallback) this.arg1).onError((String) this.arg2);
                return;
            }
            case 11: {
                OfflineManager offlineManager = (OfflineManager) this.target;
                ConnectivityReceiver.instance(offlineManager.context).deactivate();
                FileSource.getInstance(offlineManager.context).deactivate();
                CreateRegionCallback createCallback = (CreateRegionCallback) this.arg1;
                OfflineRegion offlineRegion = (OfflineRegion) this.arg2;
                createCallback.onCreate(offlineRegion);
                return;
            }
            case 12: {
                OfflineManager offlineManager = (OfflineManager) this.target;
                offlineManager.fileSource.deactivate();
                OfflineTaskCallback taskCallback = (OfflineTaskCallback) this.arg1;
                taskCallback.onError((String) this.arg2);
                return;
            }
            case 13: {
                OfflineManager offlineManager = (OfflineManager) this.target;
                offlineManager.fileSource.deactivate();
                OfflineManager.ListOfflineRegionsCallback listCallback = (OfflineManager.ListOfflineRegionsCallback) this.arg1;
                listCallback.onList((OfflineRegion[]) this.arg2);
                return;
            }
            case 14: {
                OfflineManager offlineManager = (OfflineManager) this.target;
                offlineManager.fileSource.deactivate();
                OfflineManager.ListOfflineRegionsCallback listCallback = (OfflineManager.ListOfflineRegionsCallback) this.arg1;
                listCallback.onError((String) this.arg2);
                return;
            }
            case 15: {
                OfflineManager offlineManager = (OfflineManager) this.target;
                offlineManager.fileSource.deactivate();
                MergeRegionsCallback mergeCallback = (MergeRegionsCallback) this.arg1;
                mergeCallback.onError((String) this.arg2);
                return;
            }
            case 16: {
                OfflineManager offlineManager = (OfflineManager) this.target;
                offlineManager.fileSource.deactivate();
                MergeRegionsCallback mergeCallback = (MergeRegionsCallback) this.arg1;
                mergeCallback.onMerge((OfflineRegion[]) this.arg2);
                return;
            }
            case 17: {
                OfflineRegion offlineRegion = (OfflineRegion) this.target;
                // The deleted flag is cleared before the file source is deactivated, so the region
                // reads as not deleted by the time the error callback runs.
                offlineRegion.isDeleted = false;
                offlineRegion.fileSource.deactivate();
                ((RegionErrorCallback) this.arg1).onError((String) this.arg2);
                return;
            }
            case 18: {
                OfflineRegion offlineRegion = (OfflineRegion) this.target;
                // The new metadata is stored on the region first, so the update callback receives
                // the stored array; this kind deactivates nothing.
                offlineRegion.metadata = (byte[]) this.arg1;
                MetadataUpdateCallback updateCallback = (MetadataUpdateCallback) this.arg2;
                updateCallback.onUpdate(offlineRegion.metadata);
                return;
            }
            // Every kind outside 0 to 18 lands here.
            default: {
                Intent intent = (Intent) this.arg1;
                Completer completer = (Completer) this.arg2;
                IntentHandler handler = (IntentHandler) this.target;
                handler.getClass();
                try {
                    handler.handle(intent);
                } finally {
                    completer.setResult(null);
                }
                return;
            }
        }
    }

    /**
     * Generic constructor for every kind; it leaves callback null.
     */
    public TaskRunner(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.callback = null;
    }

    /**
     * Kind 0 shortcut. Here event goes to arg2 and context to arg1; callback hears null or the error.
     */
    public TaskRunner(TransportRuntime runtime, TransportContext context, ScheduleCallback callback, TransportEvent event) {
        this.kind = 0;
        this.target = runtime;
        this.arg1 = context;
        this.arg2 = event;
        this.callback = callback;
    }
}
