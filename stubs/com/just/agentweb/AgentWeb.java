// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a WebView put in a parent, with the builder calls the app makes.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebCreator webCreator;

    private AgentWeb(WebCreator webCreator) {
        this.webCreator = webCreator;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * A no-op here because createAgentWeb already set up the web view; in the library, ready() is
     * where that set-up runs.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webCreator.getWebView().loadUrl(url);
        return this;
    }

    // Goes back a page when the web view has one, and says whether it did.
    public boolean back() {
        WebView webView = webCreator.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private Integer indicatorColor;
        private WebChromeClient webChromeClient = new WebChromeClient();
        private WebViewClient webViewClient = new WebViewClient();
        private boolean openOtherPage;
        private boolean interceptUnknownUrl;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            // Only DERECT exists in this stub, so any non-null value turns on opening other apps;
            // the library also has ASK and DISALLOW.
            openOtherPage = ways == DefaultWebClient.OpenOtherPageWays.DERECT;
            return this;
        }

        public Builder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            WebSettings settings = webView.getSettings();
            // Only JavaScript and DOM storage are enabled; the library's default settings also set
            // caching, zoom and more.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (indicatorColor != null) {
                ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                indicator.setProgressTintList(ColorStateList.valueOf(indicatorColor));
                indicator.setVisibility(View.GONE);
                frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density)));
                webChromeClient.indicator = indicator;
            }
            webViewClient.openOtherPage = openOtherPage;
            webViewClient.interceptUnknownUrl = interceptUnknownUrl;
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(webViewClient);
            parent.addView(frame, layoutParams);
            return new AgentWeb(new WebCreator(webView));
        }
    }
}
