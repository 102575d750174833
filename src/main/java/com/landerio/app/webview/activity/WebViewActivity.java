/*
 * Shows a hybrid web page in a HybridViewLayout under a title bar that is built in code. The page
 * URL and an optional title come from the query of the URI that Small.getUri returns. onCreate
 * binds views, builds the title bar, registers named bridge services, wires listeners and loads
 * the page. It then registers a local receiver that passes login, sign-out and payment broadcasts
 * back to the page through the jump or pay service's callback id. File chooser requests store a
 * pending callback, ask for storage permission and launch an image picker; onActivityResult
 * answers that callback with a compressed copy of the picked image.
 */
package com.landerio.app.webview.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landerio.app.webview.R;
import com.landerio.lib.entity.Share;
import com.landerio.lib.entity.SignUpAndLogin;
import com.landerio.lib.framework.base.BaseActivity;
import com.landerio.lib.framework.cache.ACache;
import com.landerio.lib.framework.utils.FastJsonUtil;
import com.landerio.lib.framework.utils.FileUtils;
import com.landerio.lib.framework.utils.LogUtils;
import com.landerio.lib.hybrid.service.HBXEnableNativeShare;
import com.landerio.lib.hybrid.service.HBXJumpService;
import com.landerio.lib.hybrid.service.HBXPayService;
import com.landerio.lib.hybrid.service.HBXShareService;
import com.landerio.lib.hybrid.service.HBXUserService;
import com.landerio.lib.hybrid.webview.HybridProgressWebView;
import com.landerio.lib.hybrid.webview.HybridViewLayout;
import com.landerio.lib.share.ShareUtils;
import com.landerio.lib.widget.titlebar.CustomToast;
import com.landerio.lib.widget.titlebar.TitleBar;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.wequick.small.Small;

public class WebViewActivity extends BaseActivity {
    /**
     * Created by initView rather than bound, and inserted at index 0 of activity_weiview.
     */
    TitleBar mTitleBar;
    @Bind(R.id.activity_weiview)
    LinearLayout activity_weiview;
    HBXJumpService mHBXJumpService;
    HBXPayService mHBXPayService;
    /**
     * Null whenever the share button is absent from the title bar. Both enable/disable listener
     * pairs test this field, so repeated enables add only one button and repeated disables remove
     * nothing extra.
     */
    View mRightImageButton;
    @Bind(R.id.hvl_homepage)
    HybridViewLayout hvl_homepage;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view and undoes the receiver registration made at the end of onCreate.
        hvl_homepage.getWebView().destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the page's web view and its timers stop while the activity is in
        // the background and restart on return.
        hvl_homepage.getWebView().onResume();
        hvl_homepage.getWebView().resumeTimers();
    }


    @Override
    public void onPause() {
        super.onPause();
        hvl_homepage.getWebView().onPause();
        hvl_homepage.getWebView().pauseTimers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // Binding must come first because initView adds the title bar to activity_weiview.
        // initView must also run before initListener, whose listeners use mTitleBar and
        // mRightImageButton.
        ButterKnife.bind(this);
        initView();
        // Services are registered before initData loads the page, so they exist when the page
        // first runs.
        initRegisteService();
        initListener();
        initData();
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("ACTION_HOME"));//动态注册本地广播接收器
    }

    private void initView() {
        mTitleBar = new TitleBar(this);
        mTitleBar.addTitle();
        mTitleBar.addLeftImageButton();
        mRightImageButton = mTitleBar.addRightImageButton();
        mTitleBar.setTitleColor(2030436365);
        mTitleBar.setBackgroundResource(2030436366);
        mTitleBar.setTitleText(getString(2131099681));
        mTitleBar.setLeftBackground(2030174221);
        mTitleBar.setRightBackground(2030174235);
        // Index 0 places the title bar before the layout's existing children.
        activity_weiview.addView(mTitleBar, 0);
        hvl_homepage.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
    }

    private void initData() {
        Uri uri = Small.getUri(this);
        // Without a launch URI nothing is loaded and the title from initView stays.
        if (uri == null) {
            return;
        }
        String url;
        try {
            // The value returned by getQueryParameter is passed through URLDecoder again, so any
            // percent sequences still left in it are decoded before loading.
            url = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8");
            String title = uri.getQueryParameter("title");
            hvl_homepage.loadUrl(url);
            // An empty or absent title keeps the current title text; the page's own title may
            // replace it later through the title listener.
            if (!TextUtils.isEmpty(title)) {
                mTitleBar.setTitleText(title);
            }
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Each service is exposed to the page under the string name given here. The jump and pay
     * instances are kept in fields because mReceiver later reads their callback ids.
     */
    private void initRegisteService() {
        mHBXPayService = new HBXPayService();
        mHBXJumpService = new HBXJumpService();
        hvl_homepage.addJWHService("HBXJumpService", mHBXJumpService);
        hvl_homepage.addJWHService("HBXShareService", new HBXShareService());
        hvl_homepage.addJWHService("HBXUserService", new HBXUserService());
        // This service reports to mHBXEnableNativeShareListener, which adds or removes the right
        // title-bar button.
        hvl_homepage.addJWHService("HBXEnableNativeShare", new HBXEnableNativeShare(mHBXEnableNativeShareListener));
        hvl_homepage.addJWHService("HBXPayService", mHBXPayService);
    }

    private void initListener() {
        mTitleBar.setmOnTitlebarClickListener(new TitleBar.OnTitlebarClickListener() {

            @Override
            public void onLeft(View v) {
                // Goes back in web history first and closes the activity only when there is no
                // earlier page, the same rule onKeyDown applies to the back key.
                if (hvl_homepage.getWebView().canGoBack()) {
                    hvl_homepage.getWebView().goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onTitle(View v) {

            }

            @Override
            public void onRight(View v) {
                // The whole share.js asset is run in the page through a javascript: URL. If
                // reading the asset fails, getShareJson returns null and the loaded string is
                // "javascript:null".
                String js = getShareJson();
                LogUtils.d("javascript:" + js);
                hvl_homepage.loadUrl("javascript:" + js);
            }
        });
        hvl_homepage.getWebView().setHybridTitleListener(new HybridProgressWebView.HybridTitleListener() {
            @Override
            public void onTitle(String title) {
                mTitleBar.setTitleText(title);

            }
        });
        // The page's share request arrives as JSON and is parsed into Share. Its url, title,
        // content and image URL open the native share sheet; the result, error and cancel outcomes
        // are all ignored.
        hvl_homepage.getWebView().setmHybridJsonListener(new HybridProgressWebView.HybridJsonListener() {
            @Override
            public void onJson(String json) {
                LogUtils.d("onJson -> " + json);
                Share mShare = FastJsonUtil.parseJson(json, Share.class);
                ShareUtils.openShare(WebViewActivity.this, mShare.getUrl(), mShare.getTitle(), mShare.getContent(), mShare.getImgUrl(), new ShareUtils.ShareListener() {
                    @Override
                    public void onResult() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        hvl_homepage.getWebView().setHybridFileChooserListener(new HybridProgressWebView.HybridFileChooserListener() {
            @Override
            public void onFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // The two overloads store their callbacks in separate fields. onActivityResult
                // checks mUploadMessage first, then valueCallback.
                mUploadMessage = uploadMsg;
                onFileChooser();
            }

            @Override
            public void onFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                WebViewActivity.this.valueCallback = valueCallback;
                onFileChooser();
            }

            void onFileChooser() {
                // REQ_CHOOSE serves both as the permission request code and as the picker's
                // activity request code. On denial, any pending callback is answered with null and
                // cleared.
                requestPermission(REQ_CHOOSE, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        // For example, with external storage at /storage/emulated/0, compressPath
                        // ends as /storage/emulated/0/com.landerio.app/temp/temp.jpg. mkdirs
                        // creates only the directory, not the file.
                        compressPath = Environment.getExternalStorageDirectory().getPath() + "/com.landerio.app/temp";
                        new File(compressPath).mkdirs();
                        compressPath = compressPath + File.separator + "temp.jpg";
                        chosePic();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (valueCallback != null) {
                            valueCallback.onReceiveValue(null);
                            valueCallback = null;
                        }

                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                });
            }
        });
        hvl_homepage.getWebView().setHybridEnableButtonListener(new HybridProgressWebView.HybridEnableButtonListener() {
            @Override
            public void onEnable() {
                // Mirrors mHBXEnableNativeShareListener and uses the same field, so toggles from
                // either source act on one button.
                if (mRightImageButton == null) {// 如果为空
                    mRightImageButton = mTitleBar.addRightImageButton();
                }

            }

            @Override
            public void onDisabled() {
                if (mRightImageButton != null) {
                    // The button lives inside the title bar's relative layout, so it is removed
                    // from there before the field is cleared.
                    mTitleBar.getmRelativeLayout().removeView(mRightImageButton);
                    mRightImageButton = null;
                }
            }
        });
    }

    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> valueCallback;
    /**
     * Empty until permission is granted. After that it holds the fixed JPEG path each picked image
     * is compressed to, so every pick overwrites the same file.
     */
    String compressPath = "";
    private static final int REQ_CHOOSE = 1;


    /**
     * Reads share.js from assets in 1 KB chunks and decodes it with the platform default charset.
     * A 3000-byte file is read as 1024, 1024 and 952 bytes; the next read returns -1 and the loop
     * ends. An IOException leaves the result null.
     */
    private String getShareJson() {
        String wholeJS = null;
        try {
            InputStream mIs = getResources().getAssets().open("share.js");
            if (mIs != null) {
                byte buff[] = new byte[1024]; // 以1K为单位，每次输出
                ByteArrayOutputStream fromFile = new ByteArrayOutputStream();
                do {
                    int numread = mIs.read(buff);
                    if (numread <= 0)
                        break;
                    fromFile.write(buff, 0, numread);// 写入OutputStream一次1K
                } while (true);
                mIs.close();

                wholeJS = fromFile.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return wholeJS;
    }

    HBXEnableNativeShare.HBXEnableNativeShareListener mHBXEnableNativeShareListener = new HBXEnableNativeShare.HBXEnableNativeShareListener() {
        @Override
        public void onEnableNativeShare() {
            if (mRightImageButton == null) {// 如果为空
                mRightImageButton = mTitleBar.addRightImageButton();
            }
        }

        @Override
        public void onDisableNativeShare() {
            if (mRightImageButton != null) {// 如果不为空
                mTitleBar.getmRelativeLayout().removeView(mRightImageButton);
                mRightImageButton = null;
            }
        }
    };

    //接收跟本地hybrid有关的广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the login, sign-out and pay types below are handled; any other TYPE value is
            // logged and ignored.
            String type = intent.getStringExtra("TYPE");
            LogUtils.d("HybridFragment.BroadcastReceiver.type:" + type);
            if ("LOGIN_SUCCESS".equals(type) || "LOGIN_FAIL".equals(type)) {// 登录成功,或者登录失败
                // Login outcomes go to the jump service's stored callback id as success or fail,
                // together with the cached USER_INFO object as JSON. Only a successful login also
                // reloads the page.
                hvl_homepage.onJWHCallback(mHBXJumpService.getCallbackId(), "LOGIN_FAIL".equals(type) ? "fail" : "success", FastJsonUtil.createJson((SignUpAndLogin) ACache.getInstance().getAsObject("USER_INFO")));

                if ("LOGIN_SUCCESS".equals(type)) {
                    hvl_homepage.getWebView().reload();
                }

            } else if ("SIGN_OUT_SUCCESS".equals(type) || "SIGN_OUT_FAIL".equals(type)) {// 登出成功,或者登出失败
                // Sign-out outcomes answer with an empty JSON object.
                hvl_homepage.onJWHCallback(mHBXJumpService.getCallbackId(), "SIGN_OUT_FAIL".equals(type) ? "fail" : "success", "{}");
            } else if ("PAY_SUCCESS".equals(type) || "PAY_FAIL".equals(type) || "PAY_CANCEL".equals(type)) {// 支付成功 或者支付失败 或者支付取消
                // Pay outcomes map to type "0" on success, "-1" on fail and "-2" on cancel. For
                // example, PAY_CANCEL sends status fail with {"type":"-2"} to the pay service's
                // callback id.
                hvl_homepage.onJWHCallback(mHBXPayService.getCallbackId(), "PAY_SUCCESS".equals(type) ? "success" : "fail", "PAY_SUCCESS".equals(type) ? "{"
                        + "\"type\":"
                        + "\"0\""
                        + "}" : "PAY_FAIL".equals(type) ? "{"
                        + "\"type\":"
                        + "\"-1\""
                        + "}" : "{" + "\"type\":" + "\"-2\"" + "}");// 通过getCallbackId获取当时的callbackId，然后进行回传
            }
        }
    };

    /**
     * 选择图像
     */
    private void chosePic() {
        // Removes the previous compressed output before a new image is chosen.
        FileUtils.delFile(compressPath);
        // Picks from the external images collection through an untitled chooser; the result
        // returns to onActivityResult under REQ_CHOOSE.
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent wrapperIntent = Intent.createChooser(albumIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * 选择图像后
     */
    private Uri afterChosePic(Intent data) {
        Uri uri = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = getContentResolver();
        // Resolves the file path through the DATA column of the picked content URI. A null cursor
        // shows the format toast and returns null.
        Cursor cursor = contentResolver.query(data.getData(), proj, null, null, null);
        if (cursor == null) {
            CustomToast.makeText(this, "上传的图片仅支持png或jpg格式");
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);// 根据字段名获得相对应的列索引值
            cursor.moveToFirst();// 把游标移动到首位，因为这里的结果集只有一条
            String path = cursor.getString(column_index);
            cursor.close();
            // Suffixes are matched exactly as listed, so photo.jpeg is accepted while photo.gif
            // shows the toast and yields null.
            if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg"))) {
                // The returned URI points to the compressed copy at compressPath, not to the
                // original image.
                File newFile = FileUtils.compressFile(path, compressPath);
                uri = Uri.fromFile(newFile);
            } else {
                CustomToast.makeText(this, "上传的图片仅支持png或jpg格式");
            }
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only one pending callback is answered, and the single-Uri form wins if both are set. The
        // result code is not checked; a null intent or another request code answers with null.
        // Clearing the field lets the next chooser request start fresh.
        if (mUploadMessage != null) {
            Uri uri = null;
            if (requestCode == REQ_CHOOSE && intent != null) {
                uri = afterChosePic(intent);
            }
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else if (valueCallback != null) {
            // Stays null when no image is obtained; otherwise it becomes a one-element array.
            Uri[] uri = null;
            if (requestCode == REQ_CHOOSE && intent != null) {
                Uri pickedUri = afterChosePic(intent);
                if (pickedUri != null) {
                    LogUtils.e(pickedUri.getPath() + "");
                    uri = new Uri[]{pickedUri};
                }
            }
            valueCallback.onReceiveValue(uri);
            valueCallback = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && hvl_homepage.getWebView().canGoBack()) {
            // Consumes the back key while the web view has history; otherwise the default handling
            // applies.
            hvl_homepage.getWebView().goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
