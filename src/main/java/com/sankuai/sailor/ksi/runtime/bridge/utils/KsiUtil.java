/*
 * Converts parsed org.json trees into plain Java collections and turns String-keyed maps into
 * Android Bundles. convertJsonObject and convertJsonArray call each other recursively, so nested
 * objects become HashMaps, nested arrays become ArrayLists and JSONObject.NULL becomes a real
 * null. toBundle then maps nested maps to nested Bundles and stores primitives and strings with
 * their typed put methods.
 */
package com.sankuai.sailor.ksi.runtime.bridge.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KsiUtil {

    public static HashMap<String, Object> convertJsonObject(JSONObject jsonObject) throws Exception {
        HashMap<String, Object> attributes = new HashMap<>();
        // A null object yields an empty map rather than null, so callers can iterate the result
        // without a check.
        if (jsonObject == null) {
            return attributes;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.opt(key);
            if (value instanceof JSONObject) {
                value = convertJsonObject((JSONObject) value);
                attributes.put(key, value);
            } else if (value instanceof JSONArray) {
                value = convertJsonArray((JSONArray) value);
                attributes.put(key, value);
            } else if (value == JSONObject.NULL) {
                attributes.put(key, null);
            } else {
                attributes.put(key, value);
            }
        }
        return attributes;
    }

    /**
     * Keeps element order and converts each element the same way as object values, so
     * [1,{"a":null}] becomes [1, {a=null}].
     */
    public static ArrayList convertJsonArray(JSONArray jsonArray) throws Exception {
        ArrayList list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                value = convertJsonObject((JSONObject) value);
                list.add(value);
            } else if (value instanceof JSONArray) {
                value = convertJsonArray((JSONArray) value);
                list.add(value);
            } else if (value == JSONObject.NULL) {
                list.add(null);
            } else {
                list.add(value);
            }
        }
        return list;
    }

    public static Bundle toBundle(Map<String, Object> data) {
        // A null map returns null; a nested null value never reaches the recursion, because null
        // fails the instanceof Map test.
        if (data == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Branches are tested in order and only the listed types are stored; a null value or
            // any other type, such as a Short, is left out without an error.
            if (value instanceof Map) {
                bundle.putBundle(key, KsiUtil.toBundle((Map<String, Object>) value));
            } else if (value instanceof List) {
                // Lists are copied into an ArrayList so they can be stored as Serializable; their
                // elements are not converted, so maps inside a list stay maps.
                bundle.putSerializable(key, new ArrayList<>((List) value));
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            }
        }
        return bundle;
    }
}
