package com.meituan.android.internationalBase.utils;

/**
 * Texts by key, as LocalizedStrings finds them.
 */
public final class TranslationUtils {
    private TranslationUtils() {
    }

    public static String getString(String key, String defaultText) {
        return LocalizedStrings.getString(key, defaultText);
    }
}
