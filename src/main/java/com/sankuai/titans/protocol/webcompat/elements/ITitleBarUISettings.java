/*
 * Title bar look options in which every method has a default, so an implementer overrides only
 * what it wants to change. The left, right-text and right-image listener getters attach click
 * handlers to those buttons; null attaches none.
 */
package com.sankuai.titans.protocol.webcompat.elements;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * How a page wants its title bar drawn. Each answer has a default that keeps the bar's own look
 * (-1, 0, null or "" where a value means "none given").
 */
public interface ITitleBarUISettings {
    /** Height in pixels; 0 or less keeps the bar's own. */
    default int getTitleBarHeightPixels() {
        return 0;
    }

    default boolean shouldShowShadow() {
        return false;
    }

    default boolean isHideTitleBar() {
        return false;
    }

    default Drawable getBackDrawable(Context context, int rightIconCount) {
        return null;
    }

    default Drawable getShadowIconDrawable(Context context, int rightIconCount) {
        return null;
    }

    /**
     * 0 stands for "none given", which as an ARGB color is also fully transparent.
     */
    default int getBackgroundColor() {
        return 0;
    }

    default int getIndicateColor() {
        return 0;
    }

    /**
     * Unlike the other text getters, the label defaults to null instead of an empty string.
     */
    default String getTitleBarLabel() {
        return null;
    }

    default String getBackText() {
        return "";
    }

    default String getBackImageText() {
        return "";
    }

    default int getTitleBarBackResId() {
        return -1;
    }

    /**
     * -1 here means "none given"; as an ARGB color it is also opaque white.
     */
    default int getTitleBarBackResColor() {
        return -1;
    }

    default int getLeftCloseImage() {
        return -1;
    }

    default String getLeftText() {
        return "";
    }

    /**
     * A text size of 0 means "none given", and the bar keeps its own size.
     */
    default int getLeftTextSize() {
        return 0;
    }

    default int getLeftTextColor() {
        return 0;
    }

    default Drawable getLeftBackground() {
        return null;
    }

    default Drawable getLeftBackImage() {
        return null;
    }

    default String getRightText() {
        return "";
    }

    default int getRightTextSize() {
        return 0;
    }

    default int getRightTextColor() {
        return 0;
    }

    default Drawable getRightBackground() {
        return null;
    }

    default Drawable getRightBackImage() {
        return null;
    }

    default String getRightImageText() {
        return "";
    }

    default int getRightWidth() {
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so by default the right button is as wide
        // as its content.
        return -2;
    }

    default OnOptionsItemSelectedListener getLeftOptionsListener() {
        return null;
    }

    default OnOptionsItemSelectedListener getRightTextOptionsListener() {
        return null;
    }

    default OnOptionsItemSelectedListener getRightImageOptionsListener() {
        return null;
    }
}
