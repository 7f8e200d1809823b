/*
 * Turns an app's options map into an OptionsMessage. Each of the four fields is copied from the
 * key of the same name, and is null when that key is absent.
 */
package coreplugin;

import java.util.Map;

public final class CorePlugin {
    public static OptionsMessage convertOptions(Map<String, String> options) {
        OptionsMessage message = new OptionsMessage();
        message.apiKey = options.get("apiKey");
        message.appId = options.get("appId");
        message.messagingSenderId = options.get("messagingSenderId");
        message.projectId = options.get("projectId");
        return message;
    }
}
