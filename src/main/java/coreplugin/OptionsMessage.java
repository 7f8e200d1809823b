/*
 * The four option strings copied by CorePlugin.convertOptions, each null where missing.
 */
package coreplugin;

public final class OptionsMessage {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;
}
