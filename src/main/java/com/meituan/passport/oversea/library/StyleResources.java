package com.meituan.passport.oversea.library;

/**
 * The style of the passport dialogs.
 */
public final class StyleResources {
    public static int PassportLoadingDialog = R.style.PassportLoadingDialog;
}
