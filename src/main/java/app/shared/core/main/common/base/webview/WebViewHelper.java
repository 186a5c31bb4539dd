package app.shared.core.main.common.base.webview;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Frees a WebView when its screen goes: stops it, takes it out of its parent and destroys it.
 */
public class WebViewHelper {

    public static void release(WebView webView) {
        webView.stopLoading();
        webView.loadUrl("about:blank");
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
