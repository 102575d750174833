/*
 * Gives the page the cached USER_INFO object as JSON; when nothing is cached the result is the
 * text null.
 */
package com.landerio.lib.hybrid.service;

import android.webkit.JavascriptInterface;

import com.landerio.lib.framework.cache.ACache;
import com.landerio.lib.framework.utils.FastJsonUtil;

public class HBXUserService {

    @JavascriptInterface
    public String getUserInfo() {
        return FastJsonUtil.createJson(ACache.getInstance().getAsObject("USER_INFO"));
    }
}
