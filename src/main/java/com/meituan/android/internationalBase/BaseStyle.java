package com.meituan.android.internationalBase;

/**
 * The pay base's style ids, one field per R.style entry of the same name.
 */
public final class BaseStyle {
    public static int mtibase__dialog_bg_style = R.style.mtibase__dialog_bg_style;
}
