package com.alvotia.internal;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Reads the SDK's settings by key; a key that is not set gives the default the caller passes.
 * configSnapshot holds the settings object as a whole (empty when none was given).
 */
public abstract class SettingsReader {
    public final AtomicReference<JSONObject> configSnapshot = new AtomicReference<>(new JSONObject());

    public abstract long getLong(String key, long defaultValue);

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract List<Long> getLongList(String key, List<Long> defaultValue);
}
