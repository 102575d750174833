// Stand-in for the Small plug-in host (net.wequick.small), which loads this bundle: it merges the
// host's and its style library's resources, hands the bundle the Uri it was opened with, and opens uris.
package net.wequick.small;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.File;
import java.lang.reflect.Method;

public final class Small {

    public static void setUp(Context context) {
        File folder = new File(context.getApplicationInfo().sourceDir).getParentFile();
        try {
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            for (String name : new String[]{"host.ap_", "style.ap_"}) {
                addAssetPath.invoke(context.getAssets(), new File(folder, name).getPath());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Uri getUri(Activity activity) {
        return activity.getIntent().getData();
    }

    public static void openUri(String uri, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
