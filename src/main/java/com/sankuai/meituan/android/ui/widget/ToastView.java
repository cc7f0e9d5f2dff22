package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The neo pages' toast, a {@link SnackbarHelper} on the activity: the base style is the
 * toast display mode, the text style the default text size and the background style the dark
 * background, the steps globalpay's toast bridge takes on the same helper.
 */
public final class ToastView {
    public final SnackbarHelper helper;

    public ToastView(SnackbarHelper helper) {
        this.helper = helper;
    }

    public static ToastView make(@NonNull Activity activity, String text, int duration) {
        return new ToastView(SnackbarHelper.makeOnActivity(activity, text, duration));
    }

    public static int dp2px(@NonNull Context context, float dp) {
        return SnackbarHelper.dpToPx(context, dp);
    }

    public void applyBaseStyle() {
        helper.setDisplayMode(1);
    }

    public void applyTextStyle() {
        helper.setTextSizeDefault();
    }

    public void applyBackgroundStyle() {
        helper.setDarkBackground();
    }

    public void setCornerRadius(float radius) {
        helper.setCornerRadius(radius);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        helper.setMargins(left, top, right, bottom);
    }

    public void show() {
        helper.show();
    }
}
