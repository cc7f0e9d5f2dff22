package com.sankuai.waimai.machpro.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.sankuai.common.utils.ColorUtils;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Conversions between JS values (MachMap, MachArray, numbers, strings) and Java and Android
 * values, and dp/px conversions at the screen's density.
 */
public class DensityUtils2 {
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPx(Object dp) {
        return getFloatValue(dp) * getDensity();
    }

    public static float dp2px(float dp) {
        return dp * getDensity();
    }

    public static float pxToDp(int px) {
        return px / getDensity();
    }

    /** A size in dp, or in px when written like "12px". */
    public static float toPixel(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.endsWith("px")) {
                return getFloatValue(s.substring(0, s.length() - 2));
            }
            if (s.endsWith("dp")) {
                s = s.substring(0, s.length() - 2);
            }
            return dp2px(getFloatValue(s));
        }
        return dpToPx(value);
    }

    public static float parseToPx(Object value) {
        return toPixel(value);
    }

    public static float parseDimension(Object value) {
        return toPixel(value);
    }

    public static Double toMachValue(int px) {
        return (double) pxToDp(px);
    }

    public static float getFloatValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        return 0f;
    }

    public static float toFloat(Object value) {
        return getFloatValue(value);
    }

    public static Number parseNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        return getFloatValue(value);
    }

    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return (int) getFloatValue(value);
    }

    public static int parseInt(String value) {
        return toInt(value);
    }

    public static boolean booleanValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return false;
    }

    public static boolean toBoolean(Object value) {
        return booleanValue(value);
    }

    public static boolean optBoolean(Object value) {
        return booleanValue(value);
    }

    public static boolean parseBoolean(Object value) {
        return booleanValue(value);
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    public static String getString(Object value, String defaultValue) {
        return toStringOrDefault(value, defaultValue);
    }

    public static String optString(Object value, String defaultValue) {
        return toStringOrDefault(value, defaultValue);
    }

    public static String parseString(Object value, String defaultValue) {
        return toStringOrDefault(value, defaultValue);
    }

    public static String stringValue(Object value, String defaultValue) {
        return toStringOrDefault(value, defaultValue);
    }

    public static String getStringOrDefault(Object value, String defaultValue) {
        String s = toStringOrDefault(value, defaultValue);
        return TextUtils.isEmpty(s) ? defaultValue : s;
    }

    public static String stringOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int parseColor(int defaultColor, String color) {
        return ColorUtils.parseColor(color, defaultColor);
    }

    public static int parseColor(String color) {
        return parseColor(Color.TRANSPARENT, color);
    }

    /** CSS weights: "bold" and 600 and up are bold. */
    public static int parseFontWeight(Object value) {
        String s = toStringOrDefault(value, "");
        if ("bold".equalsIgnoreCase(s)) {
            return Typeface.BOLD;
        }
        return toInt(s) >= 600 ? Typeface.BOLD : Typeface.NORMAL;
    }

    public static Typeface getTypeface(int style, String family) {
        return Typeface.create(TextUtils.isEmpty(family) ? null : family, style);
    }

    /** -1, 0 or 1 as version a is lower, equal or higher than b, compared part by part. */
    public static int compareVersion(Object a, Object b) {
        String[] pa = toStringOrDefault(a, "0").split("\\.");
        String[] pb = toStringOrDefault(b, "0").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toInt(pa[i]) : 0;
            int y = i < pb.length ? toInt(pb[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    public static MachMap toMachMap(Object value) {
        if (value instanceof MachMap) {
            return (MachMap) value;
        }
        if (value instanceof Map) {
            MachMap map = new MachMap();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toMachObject(e.getValue()));
            }
            return map;
        }
        if (value instanceof JSONObject) {
            return jsonToMachMap((JSONObject) value);
        }
        if (value instanceof Bundle) {
            MachMap map = new MachMap();
            for (String key : ((Bundle) value).keySet()) {
                map.put(key, toMachObject(((Bundle) value).get(key)));
            }
            return map;
        }
        if (value instanceof String) {
            try {
                return jsonToMachMap(new JSONObject((String) value));
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    private static Object toMachObject(Object value) {
        if (value instanceof Map) {
            return toMachMap(value);
        }
        if (value instanceof List) {
            MachArray array = new MachArray();
            for (Object o : (List<?>) value) {
                array.add(toMachObject(o));
            }
            return array;
        }
        return value;
    }

    public static MachMap javaMapToMachMap(Map<String, Object> map) {
        return toMachMap(map);
    }

    public static MachMap convertMap(Map<String, Object> map) {
        return toMachMap(map);
    }

    public static MachMap jsonToMachMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        MachMap map = new MachMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.opt(key)));
        }
        return map;
    }

    public static MachArray jsonToMachArray(JSONArray json) {
        if (json == null) {
            return null;
        }
        MachArray array = new MachArray();
        for (int i = 0; i < json.length(); i++) {
            array.add(fromJson(json.opt(i)));
        }
        return array;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return jsonToMachMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return jsonToMachArray((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static HashMap<String, Object> toHashMap(Map<String, Object> map) {
        HashMap<String, Object> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                result.put(e.getKey(), toJavaObject(e.getValue()));
            }
        }
        return result;
    }

    public static Map<String, Object> toJavaMap(Map<String, Object> map) {
        return toHashMap(map);
    }

    public static Map<String, Object> machMapToJavaMap(Map<String, Object> map) {
        return toHashMap(map);
    }

    public static Map<String, Object> toMap(Object value) {
        MachMap map = toMachMap(value);
        return map == null ? null : toHashMap(map);
    }

    public static Map<String, Object> parseJsonMap(Object value) {
        return toMap(value);
    }

    public static List<Object> toList(List<?> array) {
        List<Object> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                list.add(toJavaObject(o));
            }
        }
        return list;
    }

    /** The array's values as plain Java lists and maps, e.g. for an API's answer. */
    public static ArrayList<Object> toArrayList(List<?> array) {
        return new ArrayList<>(toList(array));
    }

    @SuppressWarnings("unchecked")
    private static Object toJavaObject(Object value) {
        if (value instanceof Map) {
            return toHashMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            return toList((List<?>) value);
        }
        return value;
    }

    public static JSONObject machMapToJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            try {
                json.put(e.getKey(), toJson(e.getValue()));
            } catch (JSONException ignored) {
                // a key that cannot be written is left out
            }
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Object toJson(Object value) {
        if (value instanceof Map) {
            return machMapToJson((Map<String, Object>) value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object o : (List<?>) value) {
                array.put(toJson(o));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    @SuppressWarnings("unchecked")
    public static String toJsonString(Object value) {
        if (value instanceof Map || value instanceof List) {
            return toJson(value).toString();
        }
        return new Gson().toJson(value);
    }

    /** Strings, numbers, booleans and nested maps as bundle values; others as their text. */
    @SuppressWarnings("unchecked")
    public static Bundle toBundle(Object value) {
        Bundle bundle = new Bundle();
        if (!(value instanceof Map)) {
            return bundle;
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v == null) {
                continue;
            }
            if (v instanceof String) {
                bundle.putString(k, (String) v);
            } else if (v instanceof Integer) {
                bundle.putInt(k, (Integer) v);
            } else if (v instanceof Long) {
                bundle.putLong(k, (Long) v);
            } else if (v instanceof Double) {
                bundle.putDouble(k, (Double) v);
            } else if (v instanceof Float) {
                bundle.putFloat(k, (Float) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(k, (Boolean) v);
            } else if (v instanceof Map) {
                bundle.putBundle(k, toBundle(v));
            } else if (v instanceof Parcelable) {
                bundle.putParcelable(k, (Parcelable) v);
            } else if (v instanceof Serializable) {
                bundle.putSerializable(k, (Serializable) v);
            } else {
                bundle.putString(k, v.toString());
            }
        }
        return bundle;
    }

    public static String getAssetsPathPrefix(Object context) {
        return "file:///android_asset/";
    }

    /** The business of a bundle: its name up to the second underscore, e.g. "mach_pro". */
    public static String getBizName(String bundleName) {
        if (bundleName == null) {
            return "";
        }
        int first = bundleName.indexOf('_');
        int second = first < 0 ? -1 : bundleName.indexOf('_', first + 1);
        return second < 0 ? bundleName : bundleName.substring(0, second);
    }

    public static String stackTraceToString(StackTraceElement[] trace) {
        StringBuilder sb = new StringBuilder();
        if (trace != null) {
            for (StackTraceElement element : trace) {
                sb.append(element).append('\n');
            }
        }
        return sb.toString();
    }

    public static String formatJsError(Throwable error, Object bundle, Object extra) {
        return "bundle: " + bundle + ", " + (error == null ? "" : error.toString() + "\n"
                + stackTraceToString(error.getStackTrace())) + (extra == null ? "" : ", " + extra);
    }

    public static void refreshView(Object view) {
        if (view instanceof View) {
            ((View) view).requestLayout();
            ((View) view).invalidate();
        }
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
