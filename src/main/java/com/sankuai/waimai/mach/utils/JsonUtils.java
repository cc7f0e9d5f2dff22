package com.sankuai.waimai.mach.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON helpers of Mach.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Reads a JSON object into a map with the shared Gson: numbers become doubles, nested objects
     * maps. Malformed text throws JsonSyntaxException; the text "null" gives an empty map.
     */
    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = GsonUtils.getGson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return map != null ? map : new HashMap<String, Object>();
    }
}
