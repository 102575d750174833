/*
 * Opens the system share chooser with a plain-text send intent and reports the outcome to a
 * listener that may be null.
 */
package com.landerio.lib.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class ShareUtils {

    public interface ShareListener {
        void onResult();

        void onError();

        void onCancel();
    }

    public static void openShare(Context context, String url, String title, String content, String imgUrl, ShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
        try {
            // NEW_TASK is needed because context may be the application rather than an activity.
            context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        if (listener != null) {
            // onResult fires once the chooser has started, not when a share completes.
            listener.onResult();
        }
    }
}
