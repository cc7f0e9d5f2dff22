/*
 * A ConfigKey bound to a LocalConfigStore that carries one lookup string; BridgeConfigManager2
 * passes the full class name, and getItem returns the key itself.
 */
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.ConfigItem2;
import com.meituan.android.mrn.utils.config.ConfigKey;

public final class LocalConfigKey extends ConfigKey {
    public final String key;

    public LocalConfigKey(LocalConfigStore store, String key) {
        super(store);
        this.key = key;
    }

    @Override
    public ConfigItem2 getItem() {
        return this;
    }

    public String getKey() {
        return key;
    }
}
