/*
 * Loads a URL in an off-screen WebView with JavaScript enabled, and each time a page finishes
 * loading it reads the document's full HTML through script and passes it to the registered
 * callback.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

public class WallWebTask {

    public interface HtmlCallback {
        void onHtml(String html);
    }

    private final WebView webView;
    private HtmlCallback htmlCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public WallWebTask(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // evaluateJavascript hands back the result as a JSON string literal, and Gson
                // decodes it into plain HTML. setHtmlCallback must be called before any page
                // finishes, because the callback is used here without a null check.
                view.evaluateJavascript("document.documentElement.outerHTML",
                        value -> htmlCallback.onHtml(new Gson().fromJson(value, String.class)));
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setHtmlCallback(HtmlCallback callback) {
        this.htmlCallback = callback;
    }
}
