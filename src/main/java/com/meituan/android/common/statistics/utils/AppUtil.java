package com.meituan.android.common.statistics.utils;

/**
 * The key under which analytics keeps one page (an activity, fragment, view or any object that
 * stands for a page): its class name and identity, so two pages never share a key.
 */
public final class AppUtil {
    private AppUtil() {
    }

    public static String generatePageInfoKey(Object page) {
        if (page == null) {
            return "";
        }
        if (page instanceof String) {
            return (String) page;
        }
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
