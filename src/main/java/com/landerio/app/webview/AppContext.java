/*
 * Sets up process-wide state when the app starts. It initialises the shared framework with this
 * Application, then starts the X5 web environment setup.
 */
package com.landerio.app.webview;

import android.app.Application;
import android.util.Log;

import com.landerio.lib.framework.GlobalFramework;
import com.tencent.smtt.sdk.QbSdk;

public class AppContext extends Application{


    @Override
    public void onCreate() {
        super.onCreate();

        GlobalFramework.init(this);

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
