package com.meituan.metrics.util;

import java.lang.reflect.Method;

/**
 * Reads the device's system properties (android.os.SystemProperties, which the SDK hides).
 */
public final class SystemProperties {

    private SystemProperties() {
    }

    /** The property's value, or def when it is unset, empty or cannot be read. */
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return value == null || value.isEmpty() ? def : value;
        } catch (Exception e) {
            return def;
        }
    }
}
