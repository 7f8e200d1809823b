/*
 * Holds the ClientApi that kinds 7 and 8 forward WebView events to.
 */
package webview;

public final class CompatClientProxy {
    public final ClientApi api;

    public CompatClientProxy(ClientApi api) {
        this.api = api;
    }
}
