/*
 * Runs WebViewActivity once from the uri given in the system property uri, or from a page that
 * loads about:blank when the property is unset. It then prints the bar title and the url the
 * WebView last loaded.
 */
package com.landerio.app.webview.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: opens WebViewActivity with -Duri as the host would and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class WebViewStart {

    @Test
    public void start() {
        Intent intent = new Intent().setData(Uri.parse(System.getProperty("uri", "webview?url=about%3Ablank")));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idling the main looper lets posted work finish before the title and url are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("title: " + ((TextView) activity.mTitleBar.getmRelativeLayout().getChildAt(0)).getText());
        System.out.println("url: " + shadowOf((WebView) activity.hvl_homepage.getWebView().getView()).getLastLoadedUrl());
    }
}
