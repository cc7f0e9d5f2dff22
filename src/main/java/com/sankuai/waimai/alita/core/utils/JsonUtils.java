package com.sankuai.waimai.alita.core.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Alita's JSON helpers over one shared Gson.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();
    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * A JSON object as a map; nested objects are maps, arrays lists and numbers doubles. Throws
     * on text that is not a JSON object.
     */
    public static Map<String, Object> toMap(String json) {
        return GSON.fromJson(json, MAP_TYPE);
    }
}
