/*
 * Stacks a centered TextView and ImageView in one frame and shows only one of them. setText shows
 * the text and hides the image, and setImageResource does the reverse. It starts with the text
 * visible and the image gone. Text size and color only style the TextView and do not change which
 * view shows.
 */
package com.sankuai.titans.base.titlebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.titans.protocol.webcompat.elements.ITitleBarButton;

/**
 * A title bar button that shows either its text or its image.
 */
public class ComplexButton extends FrameLayout implements ITitleBarButton {

    public final TextView mTv;
    public final ImageView mIv;

    public ComplexButton(Context context) {
        super(context);
        mTv = new TextView(context);
        mTv.setGravity(Gravity.CENTER);
        mTv.setSingleLine(true);
        mIv = new ImageView(context);
        mIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIv.setVisibility(View.GONE);
        addView(mTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void setText(CharSequence text) {
        mTv.setText(text);
        mTv.setVisibility(View.VISIBLE);
        mIv.setVisibility(View.GONE);
    }

    @Override
    public void setTextSize(int sizeSp) {
        // The size is taken in sp, so it follows the user's font scale.
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    @Override
    public void setTextColor(int color) {
        mTv.setTextColor(color);
    }

    @Override
    public void setImageResource(int resId) {
        mIv.setImageResource(resId);
        mIv.setVisibility(View.VISIBLE);
        mTv.setVisibility(View.GONE);
    }
}
