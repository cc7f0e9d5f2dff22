package com.facebook.react;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The minified build's merged holder, kept under the name its callers use: typed reads from a
 * Gson object that fall back to a default (or null) when the object is null, the key is missing,
 * or the value has another shape; and the storage-metrics settings that
 * {@code StorageMetricsReporter} sets and reads.
 */
public final class o {
    /** Share of processes that send the storage report. */
    public static Double a;
    /** Extra directories, by report key, whose sizes the storage report adds. */
    public static Map<String, String> b_3;
    /** App data size in MB above which the storage report is sent. */
    public static double c;
    /** File size threshold, in MB, for the directory scan. */
    public static double d;
    /** Whether channels with large KV files are collected for trimming. */
    public static boolean e;
    /** Channels whose KV files may be trimmed ("all" for every channel). */
    public static List<String> f;
    /** When cleaning runs ("background" ...). */
    public static String g;
    /** Delay before cleaning runs. */
    public static int h;

    private o() {
    }

    /** Text of a right-to-left node, wrapped so that it keeps that direction in any context. */
    public static CharSequence m(CharSequence text) {
        return BidiFormatter.getInstance(true).unicodeWrap(text, TextDirectionHeuristics.RTL);
    }

    private static JsonElement get(JsonObject obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        JsonElement value = obj.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    public static String k(JsonObject obj, String key, String def) {
        JsonElement value = get(obj, key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : def;
    }

    public static JsonObject g(JsonObject obj, String key) {
        JsonElement value = get(obj, key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public static JsonObject f(JsonObject obj, String key) {
        return g(obj, key);
    }

    public static JsonArray e(JsonObject obj, String key) {
        JsonElement value = get(obj, key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    public static float c(JsonObject obj, String key, float def) {
        JsonElement value = get(obj, key);
        if (value == null || !value.isJsonPrimitive()) {
            return def;
        }
        try {
            return value.getAsFloat();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static int d(JsonObject obj, String key, int def) {
        JsonElement value = get(obj, key);
        if (value == null || !value.isJsonPrimitive()) {
            return def;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static boolean b(JsonObject obj, String key, boolean def) {
        JsonElement value = get(obj, key);
        if (value == null || !value.isJsonPrimitive()) {
            return def;
        }
        return value.getAsBoolean();
    }
}
