/*
 * Both methods forward unchanged to LocalizedStrings.getString, so they return the same text for
 * the same key and default.
 */
package com.meituan.android.internationalBase.utils;

/**
 * Texts by key, as LocalizedStrings finds them.
 */
public final class I18nUtils {
    private I18nUtils() {
    }

    public static String getString(String key, String defaultText) {
        return LocalizedStrings.getString(key, defaultText);
    }

    public static String getText(String key, String defaultText) {
        return LocalizedStrings.getString(key, defaultText);
    }
}
