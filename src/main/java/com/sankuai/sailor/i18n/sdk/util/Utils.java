/*
 * Offers a null guard and turns org.json trees into plain Java values. convert and convertArray
 * call each other for nested objects and arrays, so the result holds only HashMaps, Object arrays
 * and leaf values.
 */
package com.sankuai.sailor.i18n.sdk.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Returns its argument unchanged so the check can sit inline in an assignment; throws
     * NullPointerException carrying msg when it is null.
     */
    public static <T> T checkNotNull(T param, String msg) {
        if (param == null) {
            throw new NullPointerException(msg);
        }
        return param;
    }

    public static Map<String, Object> convert(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            // opt keeps a JSON null as the JSONObject.NULL sentinel, so such keys map to that
            // sentinel rather than to a Java null.
            Object value = jsonObject.opt(key);
            if (value instanceof JSONObject) {
                value = convert((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = convertArray((JSONArray) value);
            }
            map.put(key, value);
        }
        return map;
    }

    private static Object[] convertArray(JSONArray jsonArray) throws JSONException {
        // Sized up front so each source index lands at the same index; an empty array yields a
        // zero-length array.
        Object[] list = new Object[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.opt(i);
            if (value instanceof JSONObject) {
                value = convert((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = convertArray((JSONArray) value);
            }
            list[i] = value;
        }
        return list;
    }
}
