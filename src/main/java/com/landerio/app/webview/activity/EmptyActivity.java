/*
 * AppCompat activity that adds no members or behaviour of its own.
 */
package com.landerio.app.webview.activity;

import android.support.v7.app.AppCompatActivity;

public class EmptyActivity extends AppCompatActivity {
}
