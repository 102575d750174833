/*
 * Pay bridge that reuses jump, so the pay uri and its callback id take the same path.
 */
package com.landerio.lib.hybrid.service;

import android.webkit.JavascriptInterface;

public class HBXPayService extends HBXJumpService {

    @JavascriptInterface
    public void pay(String uri, String callbackId) {
        jump(uri, callbackId);
    }
}
