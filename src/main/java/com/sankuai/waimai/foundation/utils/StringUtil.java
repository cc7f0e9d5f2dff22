package com.sankuai.waimai.foundation.utils;

/**
 * Null-safe string helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The string, or {@code defaultValue} when it is null or empty. */
    public static String orDefault(String s, String defaultValue) {
        return isEmpty(s) ? defaultValue : s;
    }

    public static String getOrDefault(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    /** The string, or "" for null. */
    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The string for output: "" for null, else without surrounding blanks. */
    public static String format(String s) {
        return s == null ? "" : s.trim();
    }
}
