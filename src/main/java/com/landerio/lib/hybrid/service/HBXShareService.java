/*
 * Page bridge that parses share JSON into a Share and opens the system share chooser from the
 * application context, passing no result listener.
 */
package com.landerio.lib.hybrid.service;

import android.webkit.JavascriptInterface;

import com.landerio.lib.entity.Share;
import com.landerio.lib.framework.GlobalFramework;
import com.landerio.lib.framework.utils.FastJsonUtil;
import com.landerio.lib.share.ShareUtils;

public class HBXShareService {

    @JavascriptInterface
    public void share(String json) {
        Share share = FastJsonUtil.parseJson(json, Share.class);
        ShareUtils.openShare(GlobalFramework.getContext(), share.getUrl(), share.getTitle(), share.getContent(), share.getImgUrl(), null);
    }
}
