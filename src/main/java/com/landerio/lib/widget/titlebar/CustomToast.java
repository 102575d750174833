/*
 * Shows a short-duration Toast with the given text in one call.
 */
package com.landerio.lib.widget.titlebar;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
