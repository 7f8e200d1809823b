/*
 * Wraps the FontRequestLoader that FontProviders.find builds for the provider it found.
 */
package emoji;

public final class FontRequestConfig {
    public final FontRequestLoader loader;

    public FontRequestConfig(FontRequestLoader loader) {
        this.loader = loader;
    }
}
