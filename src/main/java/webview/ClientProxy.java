/*
 * Holds the ClientApi that kinds 5 and 6 forward WebView events to.
 */
package webview;

public final class ClientProxy {
    public final ClientApi api;

    public ClientProxy(ClientApi api) {
        this.api = api;
    }
}
