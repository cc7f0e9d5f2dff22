/*
 * Wraps Integer, Long and Double parsing so null or malformed text returns the caller's default.
 */
package com.sankuai.common.utils;

/**
 * Number parsing that falls back to a default instead of throwing.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while an out-of-range
            // "3000000000" throws NumberFormatException here and gives the default.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String value, double defaultValue) {
        try {
            return value == null ? defaultValue : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
