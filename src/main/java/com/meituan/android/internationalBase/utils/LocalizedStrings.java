package com.meituan.android.internationalBase.utils;

import android.app.Application;
import android.content.res.Resources;

import com.meituan.android.aurora.AuroraApplication;

/**
 * The payment pages' texts by key: the app's string resource of that name in the current
 * language, else the English text the caller gives.
 */
public final class LocalizedStrings {
    private LocalizedStrings() {
    }

    public static String getString(String key, String defaultText) {
        Application app = AuroraApplication.getInstance();
        if (app == null || key == null) {
            return defaultText;
        }
        Resources res = app.getResources();
        int id = res.getIdentifier(key, "string", app.getPackageName());
        return id == 0 ? defaultText : res.getString(id);
    }

    public static String localize(String key, String defaultText) {
        return getString(key, defaultText);
    }
}
