// Stand-in for the map SDK's connectivity receiver. Counts its deactivations.
package org.maplibre.android.net;

import java.util.Map;
import java.util.WeakHashMap;

public final class ConnectivityReceiver {
    private static final Map<Object, ConnectivityReceiver> RECEIVERS = new WeakHashMap<>();

    public int deactivations;

    /**
     * Keeps one receiver per context, unlike MapLibre's single shared instance.
     */
    public static synchronized ConnectivityReceiver instance(Object context) {
        return RECEIVERS.computeIfAbsent(context, k -> new ConnectivityReceiver());
    }

    public synchronized void deactivate() {
        deactivations++;
    }
}
