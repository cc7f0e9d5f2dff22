package com.sankuai.waimai.mach.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.msi.util.BodyParser;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON helpers of Mach.
 */
public final class JsonUtils {
    /** Whole numbers as Integer (Long past its range), as the preset strategies hold commonParam. */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(BodyParser::readNumber).create();

    private JsonUtils() {
    }

    /**
     * Reads a JSON object into a map: whole numbers become Integer or Long, others Double, nested
     * objects maps. Malformed text throws JsonSyntaxException; the text "null" gives an empty map.
     */
    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return map != null ? map : new HashMap<String, Object>();
    }
}
