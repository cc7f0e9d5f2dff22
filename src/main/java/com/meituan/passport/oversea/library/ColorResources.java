package com.meituan.passport.oversea.library;

/**
 * The colours of the passport views.
 */
public final class ColorResources {
    public static int passport_confirm_black_color = R.color.passport_confirm_black_color;
    public static int passport_confirm_white_color = R.color.passport_confirm_white_color;
}
