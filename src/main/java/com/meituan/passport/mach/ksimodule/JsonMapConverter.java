/*
 * Walks a JSON object depth first, turning each nested object into a HashMap and each array into
 * an ArrayList through toValue, so the reply holds only maps, lists and leaf values; the JSON
 * itself is left unchanged.
 */
package com.meituan.passport.mach.ksimodule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns a JSON object into plain maps and lists for a KSI reply; JSON null becomes null.
 */
public final class JsonMapConverter {

    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    public static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.opt(i)));
        }
        return list;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // JSONObject.NULL is a marker object rather than null, so it is swapped here; strings,
        // numbers and booleans pass through.
        return value == JSONObject.NULL ? null : value;
    }
}
