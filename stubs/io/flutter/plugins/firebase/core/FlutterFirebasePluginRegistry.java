// Stand-in for the Flutter Firebase core plugin registry, which is not served.
package io.flutter.plugins.firebase.core;

import apps.AppInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class FlutterFirebasePluginRegistry {
    public static final Map<String, Function<AppInstance, Map>> plugins = new ConcurrentHashMap<>();

    /**
     * Unlike the real registry, which returns a Play services Task, this stub returns a
     * CompletableFuture run on the common pool.
     */
    public static CompletableFuture<Map> getPluginConstantsForFirebaseApp(AppInstance app) {
        return CompletableFuture.supplyAsync(() -> {
            Map<String, Map> constants = new HashMap<>();
            plugins.forEach((name, plugin) -> constants.put(name, plugin.apply(app)));
            return constants;
        });
    }
}
