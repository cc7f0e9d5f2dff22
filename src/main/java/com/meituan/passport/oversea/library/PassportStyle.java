package com.meituan.passport.oversea.library;

/**
 * The theme of the passport pages.
 */
public final class PassportStyle {
    public static int PassportTheme = R.style.PassportTheme;
}
