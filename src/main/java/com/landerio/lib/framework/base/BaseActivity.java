/*
 * Runtime-permission helper for activities. requestPermission runs the granted callback at once if
 * the permission is already held. Otherwise it stores both callbacks and asks the system, and
 * onRequestPermissionsResult later runs exactly one of them.
 */
package com.landerio.lib.framework.base;

import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private Runnable mGranted;
    private Runnable mDenied;

    public void requestPermission(int requestCode, String permission, Runnable granted, Runnable denied) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already held, granted runs synchronously and no callbacks are
            // stored.
            granted.run();
            return;
        }
        mGranted = granted;
        mDenied = denied;
        requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read because requestPermission asks for a single permission; an
        // empty result array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mGranted.run();
        } else {
            mDenied.run();
        }
    }
}
