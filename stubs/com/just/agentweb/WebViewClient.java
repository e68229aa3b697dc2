// Stand-in for AgentWeb's WebViewClient (com.just.agentweb), which no registry serves: links the WebView cannot load go to other apps.
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    boolean openOtherPage;
    boolean interceptUnknownUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (URLUtil.isValidUrl(request.getUrl().toString())) {
            return false;
        }
        if (openOtherPage) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return interceptUnknownUrl;
    }
}
