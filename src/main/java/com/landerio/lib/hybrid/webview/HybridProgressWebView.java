/*
 * WebView subclass that draws its own thin load-progress bar and passes page events to four
 * listeners, which are set after construction. Progress and title come from the chrome client.
 * File uploads come from both the older openFileChooser hook and the newer onShowFileChooser hook.
 * The page itself calls a JavaScript object named JWH to send JSON or toggle a button. JWH calls
 * arrive off the UI thread and are posted back to it, so those listeners run on the main thread.
 */
package com.landerio.lib.hybrid.webview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HybridProgressWebView extends WebView {
    private final ProgressBar mProgressBar;
    /**
     * Each listener below is called without a null check, so it must be set before its event can
     * fire.
     */
    private HybridTitleListener mHybridTitleListener;
    private HybridJsonListener mHybridJsonListener;
    private HybridFileChooserListener mHybridFileChooserListener;
    private HybridEnableButtonListener mHybridEnableButtonListener;

    public interface HybridTitleListener {
        void onTitle(String title);
    }

    public interface HybridJsonListener {
        void onJson(String json);
    }

    public interface HybridFileChooserListener {
        void onFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        void onFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    public interface HybridEnableButtonListener {
        void onEnable();

        void onDisabled();
    }

    public HybridProgressWebView(Context context) {
        super(context);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is added as the WebView's own child, spanning its width at a fixed 8 pixels
        // high.
        addView(mProgressBar, LayoutParams.MATCH_PARENT, 8);
        // JavaScript must be enabled for the JWH bridge and the page services to be callable.
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // outside browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100 and shown for any lower value, so a new
                // load brings it back; for example, 40 shows it at 40 of the default maximum 100.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mHybridTitleListener.onTitle(title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older upload hook: the capture hint is dropped and only the callback and the
                // accept type are passed on.
                mHybridFileChooserListener.onFileChooser(uploadMsg, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                mHybridFileChooserListener.onFileChooser(valueCallback, fileChooserParams);
                // Returning true tells the WebView the listener now owns valueCallback and must
                // call it, even with null, to end the request.
                return true;
            }
        });
        // JWH is registered in the constructor, before any page loads, so scripts can reach it
        // from the first page.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onJson(final String json) {
                // post queues the call on this view's UI thread, since bridge methods run on a
                // background thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mHybridJsonListener.onJson(json);
                    }
                });
            }

            @JavascriptInterface
            public void enableButton(final boolean enable) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (enable) {
                            mHybridEnableButtonListener.onEnable();
                        } else {
                            mHybridEnableButtonListener.onDisabled();
                        }
                    }
                });
            }
        }, "JWH");
    }

    public void setHybridTitleListener(HybridTitleListener listener) {
        mHybridTitleListener = listener;
    }

    public void setmHybridJsonListener(HybridJsonListener listener) {
        mHybridJsonListener = listener;
    }

    public void setHybridFileChooserListener(HybridFileChooserListener listener) {
        mHybridFileChooserListener = listener;
    }

    public void setHybridEnableButtonListener(HybridEnableButtonListener listener) {
        mHybridEnableButtonListener = listener;
    }
}
