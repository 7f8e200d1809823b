/*
 * A map backed by a HashMap with a chosen initial capacity. put and entrySet go straight to it,
 * while AbstractMap answers get, size and the rest by walking the entry set returned here.
 */
package collections;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CompactMap extends AbstractMap {
    public final HashMap map;

    public CompactMap(int capacity) {
        this.map = new HashMap(capacity);
    }

    @Override
    public Object put(Object key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Set<Map.Entry> entrySet() {
        return map.entrySet();
    }
}
