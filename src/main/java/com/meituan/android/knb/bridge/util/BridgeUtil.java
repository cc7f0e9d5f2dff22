package com.meituan.android.knb.bridge.util;

import java.lang.ref.Reference;
import java.util.Map;

public final class BridgeUtil {

    private BridgeUtil() {
    }

    /**
     * The value stored under key in a bridge call's extra data. The middleware stores the page
     * contexts as weak references; those are unwrapped, so a collected one reads as null.
     */
    public static Object getExtra(Object extraData, String key) {
        if (!(extraData instanceof Map) || key == null) {
            return null;
        }
        Object value = ((Map<?, ?>) extraData).get(key);
        if (value instanceof Reference) {
            return ((Reference<?>) value).get();
        }
        return value;
    }
}
