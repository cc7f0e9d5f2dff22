package com.meituan.android.mrn.utils.config;

/**
 * A config entry's key in one store. getItem is the entry that the store files under this key.
 */
public abstract class ConfigKey extends ConfigItem2 {
    public final ConfigStore store;

    public ConfigKey(ConfigStore store) {
        this.store = store;
    }

    public abstract ConfigItem2 getItem();
}
