/*
 * Holds a named storage instance for the fusion web view. MTWebViewImpl reads it at creation to
 * decide whether to clear all cookies, and then writes it.
 */
package com.meituan.mtwebkit.fusion.internal;

import com.meituan.android.cipstorage.d0;
import com.meituan.mtwebkit.internal.AppContextHolder;

public final class FusionPrefs {
    public static final d0 prefs = d0.E(AppContextHolder.getContext(), 2, "mtplatform_mtwebview_fusion");

    public static boolean isRemoveCookieOnCreateEnabled() {
        return prefs.g("mt_webview_enable_remove_cookie_on_create_key", false);
    }

    public static String getLastCookieRemoveType() {
        return prefs.z("mt_webview_last_cookie_remove_type_key", "null");
    }

    public static void resetLastCookieRemoveType() {
        prefs.n0("mt_webview_last_cookie_remove_type_key", "null");
    }
}
