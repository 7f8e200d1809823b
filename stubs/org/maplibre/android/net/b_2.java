// Stand-in for the map SDK's connectivity receiver (shrunk names). Counts its deactivations.
package org.maplibre.android.net;

import java.util.Map;
import java.util.WeakHashMap;

public final class b_2 {
    private static final Map<Object, b_2> RECEIVERS = new WeakHashMap<>();

    public int deactivations;

    public static synchronized b_2 c(Object context) {
        return RECEIVERS.computeIfAbsent(context, k -> new b_2());
    }

    public synchronized void b() {
        deactivations++;
    }
}
