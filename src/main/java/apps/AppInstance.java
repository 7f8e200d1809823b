/*
 * An app registration: its name, its options map, the data-collection flag and whether it has been
 * deleted.
 */
package apps;

import java.util.Map;

public final class AppInstance {
    public final String name;
    public final Map<String, String> options;
    public Boolean automaticDataCollectionEnabled;
    public boolean deleted;

    public AppInstance(String name, Map<String, String> options, Boolean automaticDataCollectionEnabled) {
        this.name = name;
        this.options = options;
        this.automaticDataCollectionEnabled = automaticDataCollectionEnabled;
    }

    /**
     * Once deleted is set this throws; the message names the app, for example App main was
     * deleted.
     */
    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("App " + name + " was deleted");
        }
    }

    public Boolean isAutomaticDataCollectionEnabled() {
        return automaticDataCollectionEnabled;
    }
}
