// Stand-in for the map SDK's file source, whose real one is native. Counts its deactivations.
package org.maplibre.android.storage;

import java.util.Map;
import java.util.WeakHashMap;

public final class FileSource {
    private static final Map<Object, FileSource> SOURCES = new WeakHashMap<>();

    public int deactivations;

    public static synchronized FileSource getInstance(Object context) {
        return SOURCES.computeIfAbsent(context, c -> new FileSource());
    }

    public synchronized void deactivate() {
        deactivations++;
    }
}
