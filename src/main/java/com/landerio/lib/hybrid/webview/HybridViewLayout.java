/*
 * FrameLayout that creates one HybridProgressWebView, fills itself with it, and forwards page
 * loads, bridge registration and page callbacks to it.
 */
package com.landerio.lib.hybrid.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HybridViewLayout extends FrameLayout {
    private final HybridProgressWebView mWebView;

    public HybridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new HybridProgressWebView(context);
        addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public HybridProgressWebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void addJWHService(String name, Object service) {
        mWebView.addJavascriptInterface(service, name);
    }

    public void onJWHCallback(String callbackId, String status, String json) {
        // Builds a javascript: url that calls the page function named by callbackId, with the
        // status quoted and json inserted raw; for example, cb, success and {} give
        // javascript:cb('success',{}).
        mWebView.loadUrl("javascript:" + callbackId + "('" + status + "'," + json + ")");
    }
}
