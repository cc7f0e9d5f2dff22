/*
 * Turns a string map into JSON text, giving "{}" for a null map.
 */
package com.meituan.android.common.statistics.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helpers of analytics.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static String mapToJSONString(Map<String, String> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }
}
