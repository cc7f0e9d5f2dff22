package com.sankuai.meituan.abtestv2.utils;

import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.Map;

/**
 * Reads the extra parameters of an experiment group.
 */
public final class ABTestUtils {
    private ABTestUtils() {
    }

    /**
     * The value of the extra parameter key as type (Boolean, Integer, Long, Double or String): a
     * number given in another numeric form or a string is converted; null when the key is absent
     * or the value does not convert.
     */
    public static Object getValue(Map<String, ABTestStrategyExtraBean> extras, String key, Class<?> type) {
        ABTestStrategyExtraBean bean = extras == null ? null : extras.get(key);
        Object value = bean == null ? null : bean.paramValue;
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = String.valueOf(value).trim();
        try {
            if (type == Boolean.class) {
                if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                    return Boolean.valueOf(text);
                }
                return null;
            }
            if (type == Integer.class) {
                return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text);
            }
            if (type == Long.class) {
                return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(text);
            }
            if (type == Double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
            }
            if (type == String.class) {
                return text;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }
}
