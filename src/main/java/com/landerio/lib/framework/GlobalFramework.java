/*
 * Keeps the Application passed to init in a static field so code without a Context can reach one;
 * getContext returns null until init has run.
 */
package com.landerio.lib.framework;

import android.app.Application;
import android.content.Context;

public class GlobalFramework {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
