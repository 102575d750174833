/*
 * Title bar built in code: a RelativeLayout inside this FrameLayout that callers fill with an
 * optional centred title and left and right buttons. Every added view gets the same click
 * listener. That listener routes each click to one OnTitlebarClickListener by comparing the
 * clicked view with the stored title and left button. Children keep the order in which they are
 * added. The setters for title text, colour and button backgrounds need the matching add call
 * first.
 */
package com.landerio.lib.widget.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final RelativeLayout mRelativeLayout;
    private TextView mTitle;
    private Button mLeftButton;
    private Button mRightButton;
    private int mLeftBackground;
    private int mRightBackground;
    private OnTitlebarClickListener mOnTitlebarClickListener;

    public interface OnTitlebarClickListener {
        void onLeft(View v);

        void onTitle(View v);

        void onRight(View v);
    }

    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped until a listener is set.
            if (mOnTitlebarClickListener == null) {
                return;
            }
            if (v == mTitle) {
                mOnTitlebarClickListener.onTitle(v);
            } else if (v == mLeftButton) {
                mOnTitlebarClickListener.onLeft(v);
            } else {
                mOnTitlebarClickListener.onRight(v);
            }
        }
    };

    public TitleBar(Context context) {
        super(context);
        mRelativeLayout = new RelativeLayout(context);
        addView(mRelativeLayout);
    }

    public RelativeLayout getmRelativeLayout() {
        return mRelativeLayout;
    }

    public void addTitle() {
        mTitle = new TextView(getContext());
        add(mTitle, RelativeLayout.CENTER_IN_PARENT);
    }

    public View addLeftImageButton() {
        // The button takes whatever mLeftBackground held beforehand, which is zero, meaning no
        // background, if setLeftBackground was never called.
        mLeftButton = addButton("返回", mLeftBackground, RelativeLayout.ALIGN_PARENT_LEFT);
        return mLeftButton;
    }

    public View addRightImageButton() {
        mRightButton = addButton("分享", mRightBackground, RelativeLayout.ALIGN_PARENT_RIGHT);
        return mRightButton;
    }

    private Button addButton(String text, int background, int rule) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackgroundResource(background);
        add(button, rule);
        return button;
    }

    private void add(View view, int rule) {
        // Each child is wrap-content sized, placed by the given rule and always centred
        // vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setOnClickListener(mOnClickListener);
        mRelativeLayout.addView(view, params);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleColor(int colorId) {
        // colorId is a colour resource id, resolved through the resources rather than used as a
        // colour value.
        mTitle.setTextColor(getResources().getColor(colorId));
    }

    public void setLeftBackground(int drawableId) {
        mLeftBackground = drawableId;
        mLeftButton.setBackgroundResource(drawableId);
    }

    public void setRightBackground(int drawableId) {
        // The id is stored as well as applied, so a right button that is removed and added again
        // keeps this background.
        mRightBackground = drawableId;
        mRightButton.setBackgroundResource(drawableId);
    }

    public void setmOnTitlebarClickListener(OnTitlebarClickListener listener) {
        mOnTitlebarClickListener = listener;
    }
}
