package webview;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

// The host's API that the proxies forward WebView client events to.
public interface ClientApi {
    void onReceivedClientCertRequest(Object proxy, WebView view, ClientCertRequest request, ReplyCallback reply);

    void requestLoading(Object proxy, WebView view, WebResourceRequest request, ReplyCallback reply);
}
