/*
 * Robolectric tests of WebViewActivity acting as the page's host. Each test opens the activity
 * from a webview uri carrying an encoded url and a title. It then plays the page's side by calling
 * the registered bridge objects, the chrome client hooks and the title bar directly. Host answers
 * come in as local ACTION_HOME broadcasts with a TYPE extra, and the tests read the resulting
 * javascript: url from the shadow WebView. Bridge and broadcast work is posted, so helpers idle
 * the main looper before checking.
 */
package com.landerio.app.webview.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.landerio.lib.entity.SignUpAndLogin;
import com.landerio.lib.framework.GlobalFramework;
import com.landerio.lib.framework.cache.ACache;
import com.landerio.lib.hybrid.service.HBXEnableNativeShare;
import com.landerio.lib.hybrid.service.HBXJumpService;
import com.landerio.lib.hybrid.service.HBXPayService;
import com.landerio.lib.hybrid.service.HBXShareService;
import com.landerio.lib.hybrid.service.HBXUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private WebView view;
    private ShadowWebView web;

    @Before
    public void open() {
        Intent intent = new Intent().setData(Uri.parse("webview?url=https%3A%2F%2Fa.com%2Fp&title=T"));
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        // The cast expects getView to give a platform WebView, whose shadow records loads,
        // registered interfaces and clients.
        view = (WebView) activity.hvl_homepage.getWebView().getView();
        web = shadowOf(view);
    }

    private String title() {
        // Child 0 of the bar's layout is the title, so the activity must add the title before the
        // buttons.
        return ((TextView) activity.mTitleBar.getmRelativeLayout().getChildAt(0)).getText().toString();
    }

    private void jwh(String method, Class<?> type, Object arg) throws Exception {
        Object jwh = web.getJavascriptInterface("JWH");
        // JWH is an anonymous class, so its public methods are found by reflection, and
        // setAccessible permits invoking them on a non-public class.
        java.lang.reflect.Method m = jwh.getClass().getMethod(method, type);
        m.setAccessible(true);
        m.invoke(jwh, arg);
        // Idling runs the Runnable the bridge posted, so the listener's effects are visible when
        // the helper returns.
        ShadowLooper.idleMainLooper();
    }

    private String answer(String type) {
        // Simulates the host reporting an outcome, then reads the reply as the last url the
        // WebView loaded.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_HOME").putExtra("TYPE", type));
        ShadowLooper.idleMainLooper();
        return web.getLastLoadedUrl();
    }

    private Intent sharedIntent() {
        // ShareUtils starts the chooser with the application context, so the started intent is
        // read from the application shadow; the wrapped send intent sits in EXTRA_INTENT.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensUrlWithTitleThenPageTitle() {
        // GlobalFramework must hold this same Application, since ACache and the share and jump
        // services go through it.
        assertSame(activity.getApplication(), GlobalFramework.getContext());
        assertEquals("https://a.com/p", web.getLastLoadedUrl());
        assertEquals("T", title());
        // A page title received later replaces the one taken from the uri.
        web.getWebChromeClient().onReceivedTitle(view, "Page");
        assertEquals("Page", title());
        web.getWebChromeClient().onProgressChanged(view, 100);
        // At 100 the progress bar, child 1 of the hybrid view, is hidden.
        assertEquals(View.GONE, activity.hvl_homepage.getWebView().getChildAt(1).getVisibility());
    }

    @Test
    public void withoutTitleShowsHostAppName() {
        activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().setData(Uri.parse("webview?url=x"))).setup().get();
        // Without a title parameter the bar falls back to the host app's name, which comes from
        // the host resources.
        assertEquals("Landerio", title());
    }

    @Test
    public void backGoesBackInHistoryElseFinishes() {
        web.setCanGoBack(true);
        // Child 1 is the left button. While history remains, a click and a back-key press each go
        // back once, for two goBack calls in total.
        activity.mTitleBar.getmRelativeLayout().getChildAt(1).performClick();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.mTitleBar.getmRelativeLayout().getChildAt(1).performClick();
        // With no history left, the same click finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonRunsShareJsAndPageJsonOpensShareSheet() throws Exception {
        // The share button asks the page for its share data by loading a script that calls
        // JWH.onJson; the next line plays the page's reply.
        activity.mRightImageButton.performClick();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:") && web.getLastLoadedUrl().contains("JWH.onJson"));
        jwh("onJson", String.class, "{\"url\":\"https://a.com/p\",\"title\":\"P\",\"content\":\"C\"}");
        Intent send = sharedIntent();
        assertEquals("P", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("C\nhttps://a.com/p", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageTurnsShareButtonOffAndOn() throws Exception {
        jwh("enableButton", boolean.class, false);
        // enableButton false drops the right button, leaving the title and the left button as the
        // only two children.
        assertNull(activity.mRightImageButton);
        assertEquals(2, activity.mTitleBar.getmRelativeLayout().getChildCount());
        jwh("enableButton", boolean.class, true);
        // The button that is added again keeps the stored right background.
        assertNotNull(activity.mRightImageButton.getBackground());
        // HBXEnableNativeShare is the page's second route to the same toggle and must act the same
        // way.
        HBXEnableNativeShare service = (HBXEnableNativeShare) web.getJavascriptInterface("HBXEnableNativeShare");
        service.enable(false);
        ShadowLooper.idleMainLooper();
        assertNull(activity.mRightImageButton);
        service.enable(true);
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.mTitleBar.getmRelativeLayout().getChildCount());
    }

    /**
     * Plays one upload. It opens the chooser and checks that a pick intent was started inside a
     * chooser. It then stubs the content resolver so the picked uri resolves to path and delivers
     * the result. got[0] holds what the page received, or none if nothing arrived.
     */
    private Object[] pick(String path) {
        final Object[] got = {"none"};
        web.getWebChromeClient().onShowFileChooser(view, value -> got[0] = value, null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://gallery/1");
        // Minimal cursor that answers column 0 with path for the picked uri.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        return got;
    }

    @Test
    public void pickedPngComesBackAsTempJpgAndGifAsNull() throws Exception {
        // Granting read access first lets the picker open without a permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File png = new File(activity.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A PNG is compressed into temp.jpg and returned as the first element of a Uri array.
        File sent = new File(((Uri[]) pick(png.getPath())[0])[0].getPath());
        assertEquals("temp.jpg", sent.getName());
        assertTrue(sent.length() > 0);
        // A gif gives null and a toast naming the accepted formats.
        assertNull(pick("/sdcard/a.gif")[0]);
        assertEquals("上传的图片仅支持png或jpg格式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionHandsNull() {
        final Object[] got = {"none"};
        web.getWebChromeClient().onShowFileChooser(view, value -> got[0] = value, null);
        // Without a grant the request goes to the system; a denial, -1 being PERMISSION_DENIED,
        // must still answer the page with null.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertNull(got[0]);
    }

    @Test
    public void loginAndSignOutAnswerThePage() {
        SignUpAndLogin user = new SignUpAndLogin();
        user.setUserId("u");
        user.setToken("t");
        // The cached user is what both login replies carry as JSON.
        ACache.getInstance().put("USER_INFO", user);
        ((HBXJumpService) web.getJavascriptInterface("HBXJumpService")).jump("login", "cb");
        // jump opens its uri, which shows up as a started activity with that data.
        assertEquals(Uri.parse("login"), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        // Leaving and then returning plays coming back from the login screen.
        controller.pause().stop().restart().resume();
        String json = "{\"token\":\"t\",\"userId\":\"u\"}";
        // Login success answers cb with success and the cached user, token before userId, and
        // reloads the page once.
        assertEquals("javascript:cb('success'," + json + ")", answer("LOGIN_SUCCESS"));
        assertEquals(1, web.getReloadInvocations());
        assertEquals("javascript:cb('fail'," + json + ")", answer("LOGIN_FAIL"));
        // Sign-out replies carry an empty object, and only login success reloads, so the reload
        // count stays at 1.
        assertEquals("javascript:cb('success',{})", answer("SIGN_OUT_SUCCESS"));
        assertEquals("javascript:cb('fail',{})", answer("SIGN_OUT_FAIL"));
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void payAnswersWithItsType() {
        ((HBXPayService) web.getJavascriptInterface("HBXPayService")).pay("pay", "pc");
        // Pay outcomes map to type codes: success 0, fail -1, cancel -2, with both fail and cancel
        // reported as fail.
        assertEquals("javascript:pc('success',{\"type\":\"0\"})", answer("PAY_SUCCESS"));
        assertEquals("javascript:pc('fail',{\"type\":\"-1\"})", answer("PAY_FAIL"));
        assertEquals("javascript:pc('fail',{\"type\":\"-2\"})", answer("PAY_CANCEL"));
    }

    @Test
    public void userInfoIsTheCachedUser() {
        HBXUserService service = (HBXUserService) web.getJavascriptInterface("HBXUserService");
        assertEquals("null", service.getUserInfo());
        SignUpAndLogin user = new SignUpAndLogin();
        user.setUserId("u");
        ACache.getInstance().put("USER_INFO", user);
        // Unset fields are left out, so only userId appears.
        assertEquals("{\"userId\":\"u\"}", service.getUserInfo());
    }

    @Test
    public void pageShareOpensShareSheet() {
        ((HBXShareService) web.getJavascriptInterface("HBXShareService")).share("{\"url\":\"u\",\"title\":\"P\",\"content\":\"C\"}");
        // The share text is content, a newline, then url.
        assertEquals("C\nu", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lifecyclePausesResumesAndDestroys() {
        // The WebView is resumed, paused and destroyed along with the activity.
        assertTrue(web.wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(web.wasOnPauseCalled() && web.wasDestroyCalled());
        // After destroy a broadcast no longer reaches the page, so the last url is still the first
        // load.
        assertEquals("https://a.com/p", answer("SIGN_OUT_SUCCESS"));
    }

    @Test
    public void emptyActivityOpens() {
        // The bundle's other activity only has to open without finishing.
        assertFalse(Robolectric.buildActivity(EmptyActivity.class).setup().get().isFinishing());
    }
}
