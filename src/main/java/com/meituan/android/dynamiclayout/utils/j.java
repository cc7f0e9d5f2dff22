package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Loose conversions of template values (numbers, strings, booleans, JSON) used by the expression
 * functions and {@code Dynamic}. Numbers may come as Number or as text; text that is not a number
 * converts to null, or to the given default.
 */
public final class j {

    private j() {
    }

    /**
     * The number a text holds: a Long for an integral text, else a Double; null for blank or
     * non-numeric text.
     */
    public static Number v(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
            // not integral
        }
        try {
            double d = Double.parseDouble(s);
            return Double.isNaN(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A Number as is, a Boolean as 1 or 0, anything else through its text.
     */
    public static Number F(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return v(String.valueOf(value));
    }

    /**
     * null for null; otherwise true for Boolean true, the text "true" (any case) or a non-zero
     * number, and false for everything else.
     */
    public static Boolean x(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String s = String.valueOf(value).trim();
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        Number n = v(s);
        return n != null && n.doubleValue() != 0;
    }

    public static String H(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static Double z(Object value) {
        Number n = F(value);
        return n == null ? null : n.doubleValue();
    }

    public static Long E(Object value) {
        Number n = F(value);
        return n == null ? null : n.longValue();
    }

    /**
     * The value as a double; 0 when it is not a number.
     */
    public static double y(Object value) {
        Number n = F(value);
        return n == null ? 0 : n.doubleValue();
    }

    public static double A(Object value) {
        return y(value);
    }

    public static int B(int defaultValue, Object value) {
        Number n = F(value);
        return n == null ? defaultValue : n.intValue();
    }

    public static long D(long defaultValue, Object value) {
        Number n = F(value);
        return n == null ? defaultValue : n.longValue();
    }

    /**
     * A JSONObject as is, a map or JSON text converted; null when it is neither.
     */
    public static JSONObject C(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value);
        }
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                return new JSONObject((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
