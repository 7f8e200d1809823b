/*
 * Looks up backends by name; get returns null when no backend is registered under that name.
 */
package backends;

import java.util.Map;

public final class BackendRegistry {
    public final Map<String, Backend> backends;

    public BackendRegistry(Map<String, Backend> backends) {
        this.backends = backends;
    }

    public Backend get(String name) {
        return backends.get(name);
    }
}
