/*
 * Reads settings from one JSON object kept in the inherited configSnapshot. Every getter reads the
 * snapshot at call time and falls back to the caller's default through the org.json opt methods,
 * so a missing or unreadable key never throws.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settings the SDK was given as one JSON object; without one every read gives its default.
 */
public final class Preferences extends SettingsReader {
    public Preferences(JSONObject settings) {
        // With a null settings object, the snapshot stays the empty object the superclass starts
        // with, so each read finds no key and returns its default.
        if (settings != null) {
            configSnapshot.set(settings);
        }
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        return configSnapshot.get().optLong(key, defaultValue);
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        return configSnapshot.get().optBoolean(key, defaultValue);
    }

    @Override
    public final List<Long> getLongList(String key, List<Long> defaultValue) {
        // optJSONArray gives null both for a missing key and for a value that is not an array, so
        // either case returns the default; an empty array returns an empty list, not the default.
        JSONArray array = configSnapshot.get().optJSONArray(key);
        if (array == null) {
            return defaultValue;
        }
        List<Long> values = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // optLong gives 0 for an element it cannot read as a number, so [1, "x", 3] comes back
            // as [1, 0, 3].
            values.add(array.optLong(i));
        }
        return values;
    }
}
