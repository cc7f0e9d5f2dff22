package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads and writes template data by path ("a.b", "list[2].name", "list.2.name"), and patches
 * report JSON. With dataFix set, a string holding a JSON object or array is parsed when the path
 * goes on through it.
 */
public final class JsonFixer {

    private JsonFixer() {
    }

    /**
     * The JSON text with the keys of the fix JSON copied over it. An empty fix returns the text
     * as it is; null text counts as "".
     */
    public static String fix(String json, String fixJson) {
        String text = json == null ? "" : json;
        if (TextUtils.isEmpty(fixJson)) {
            return text;
        }
        try {
            JSONObject target = TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
            JSONObject patch = new JSONObject(fixJson);
            Iterator<String> keys = patch.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                target.put(key, patch.get(key));
            }
            return target.toString();
        } catch (JSONException e) {
            Logger2.logError("JsonFixer", "fix failed: %s", e, fixJson);
            return text;
        }
    }

    private static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '.' || c == '[' || c == ']') {
                if (current.length() > 0) {
                    parts.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            parts.add(current.toString());
        }
        return parts;
    }

    private static Object parseIfJson(Object value) {
        if (!(value instanceof String)) {
            return value;
        }
        String s = ((String) value).trim();
        try {
            if (s.startsWith("{")) {
                return new JSONObject(s);
            }
            if (s.startsWith("[")) {
                return new JSONArray(s);
            }
        } catch (JSONException ignored) {
            // not JSON after all
        }
        return value;
    }

    private static Object step(Object node, String part) {
        if (node instanceof JSONObject) {
            return ((JSONObject) node).opt(part);
        }
        if (node instanceof JSONArray) {
            try {
                return ((JSONArray) node).opt(Integer.parseInt(part));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The value at path in json; null when any step is missing.
     */
    public static Object getValueByPath(DynamicLayoutController controller, String path, JSONObject json, boolean dataFix) {
        if (json == null || path == null) {
            return null;
        }
        Object node = json;
        for (String part : split(path)) {
            if (dataFix) {
                node = parseIfJson(node);
            }
            node = step(node, part);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    public static Object getPathValue(DynamicLayoutController controller, String path, JSONObject json, boolean dataFix) {
        return getValueByPath(controller, path, json, dataFix);
    }

    public static Object fixValue(DynamicLayoutController controller, String path, JSONObject json, boolean dataFix) {
        return getValueByPath(controller, path, json, dataFix);
    }

    /**
     * The value at path, where the path may start with the name the object is bound to
     * ("item.title" for the object named "item"); the bare name gives the object itself.
     */
    public static Object resolvePath(String path, String name, JSONObject json, boolean dataFix,
            DynamicLayoutController controller) {
        if (path == null || json == null) {
            return null;
        }
        String relative = path;
        if (!TextUtils.isEmpty(name)) {
            if (path.equals(name)) {
                return json;
            }
            if (path.startsWith(name + ".")) {
                relative = path.substring(name.length() + 1);
            } else if (path.startsWith(name + "[")) {
                relative = path.substring(name.length());
            }
        }
        return getValueByPath(controller, relative, json, dataFix);
    }

    /**
     * Sets the value at path, creating the objects on the way; a null value removes the key.
     */
    public static void setByPath(String path, Object value, JSONObject json) {
        if (json == null || TextUtils.isEmpty(path)) {
            return;
        }
        List<String> parts = split(path);
        if (parts.isEmpty()) {
            return;
        }
        try {
            Object node = json;
            for (int i = 0; i < parts.size() - 1; i++) {
                Object next = step(node, parts.get(i));
                if (next == null && node instanceof JSONObject) {
                    next = new JSONObject();
                    ((JSONObject) node).put(parts.get(i), next);
                }
                if (next == null) {
                    return;
                }
                node = next;
            }
            String last = parts.get(parts.size() - 1);
            if (node instanceof JSONObject) {
                if (value == null) {
                    ((JSONObject) node).remove(last);
                } else {
                    ((JSONObject) node).put(last, value);
                }
            } else if (node instanceof JSONArray) {
                ((JSONArray) node).put(Integer.parseInt(last), value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException | NumberFormatException e) {
            Logger2.logError("JsonFixer", "setByPath failed: %s", e, path);
        }
    }
}
