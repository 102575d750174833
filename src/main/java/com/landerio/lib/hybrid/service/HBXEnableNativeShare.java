/*
 * JavaScript bridge that lets a page switch the native share button on or off. The WebView calls
 * enable on a background thread, so it posts to the main looper. As a result the listener always
 * runs on the UI thread, in call order.
 */
package com.landerio.lib.hybrid.service;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public class HBXEnableNativeShare {
    private final HBXEnableNativeShareListener mListener;

    public interface HBXEnableNativeShareListener {
        void onEnableNativeShare();

        void onDisableNativeShare();
    }

    public HBXEnableNativeShare(HBXEnableNativeShareListener listener) {
        mListener = listener;
    }

    @JavascriptInterface
    public void enable(final boolean enable) {
        // The listener changes views, which only the main thread may touch, so the call is queued
        // rather than made directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    mListener.onEnableNativeShare();
                } else {
                    mListener.onDisableNativeShare();
                }
            }
        });
    }
}
