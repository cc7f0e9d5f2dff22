/*
 * Converts org.json trees into plain Java collections, and Java maps into Android Bundles.
 * toHashMap and toArrayList call each other recursively, turning nested JSONObjects into HashMaps,
 * JSONArrays into ArrayLists and JSONObject.NULL into Java null. toBundle walks a map and nests a
 * Bundle for each inner map.
 */
package com.sankuai.sailor.ksi.api.common.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonBundleConverter {
    public static HashMap<String, Object> toHashMap(JSONObject object) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        // A null object gives an empty map rather than null.
        if (object == null) {
            return map;
        }

        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns the raw value, so strings, booleans and numbers are stored exactly as
            // org.json holds them.
            Object value = object.opt(key);

            if (value instanceof JSONObject) {
                map.put(key, toHashMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.put(key, toArrayList((JSONArray) value));
            } else if (value == JSONObject.NULL) {
                map.put(key, null);
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    public static ArrayList toArrayList(JSONArray jsonArray) throws Exception {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                list.add(toHashMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                list.add(toArrayList((JSONArray) value));
            } else if (value == JSONObject.NULL) {
                list.add(null);
            } else {
                list.add(value);
            }
        }
        return list;
    }

    public static Bundle toBundle(Map<String, Object> map) {
        if (map == null) return null;
        Bundle bundle = new Bundle();
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            String key = next.getKey();
            Object value = next.getValue();
            if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map<String, Object>) value));
            } else if (value instanceof List) {
                // Lists are copied into an ArrayList and stored as Serializable without converting
                // their elements, unlike maps, which become nested Bundles.
                bundle.putSerializable(key, new ArrayList((List<? extends Object>) value));
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Double) value).doubleValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Long) value).longValue());
            }
        }
        return bundle;
    }
}
