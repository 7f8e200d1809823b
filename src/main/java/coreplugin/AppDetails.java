/*
 * What kind 3 reports about an app: name, options, data-collection flag and plugin constants.
 */
package coreplugin;

import java.util.Map;

public final class AppDetails {
    public String name;
    public OptionsMessage options;
    public Boolean automaticDataCollectionEnabled;
    public Map pluginConstants;
}
