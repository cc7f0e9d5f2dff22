package com.alvotia.internal;

import java.util.List;

/**
 * Reads the SDK's settings by key; a key that is not set gives the default the caller passes.
 */
public interface SettingsReader {

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    List<Long> getLongList(String key, List<Long> defaultValue);
}
