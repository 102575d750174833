/*
 * Page bridge that opens a uri through Small and keeps the callback id of the latest jump. The
 * host reads that id later to answer the page, and each new jump overwrites it.
 */
package com.landerio.lib.hybrid.service;

import android.webkit.JavascriptInterface;

import com.landerio.lib.framework.GlobalFramework;

import net.wequick.small.Small;

public class HBXJumpService {
    private String mCallbackId;

    @JavascriptInterface
    public void jump(String uri, String callbackId) {
        mCallbackId = callbackId;
        Small.openUri(uri, GlobalFramework.getContext());
    }

    public String getCallbackId() {
        return mCallbackId;
    }
}
