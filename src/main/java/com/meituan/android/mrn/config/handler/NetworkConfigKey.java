/*
 * A ConfigKey bound to a ConfigCache that carries one lookup string; BridgeConfigManager2 passes
 * the full class name, and getItem returns the key itself.
 */
package com.meituan.android.mrn.config.handler;

import com.dianping.nvnetwork.ConfigCache;
import com.meituan.android.mrn.utils.config.ConfigItem2;
import com.meituan.android.mrn.utils.config.ConfigKey;

public final class NetworkConfigKey extends ConfigKey {
    public final String key;

    public NetworkConfigKey(ConfigCache manager, String key) {
        super(manager);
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
