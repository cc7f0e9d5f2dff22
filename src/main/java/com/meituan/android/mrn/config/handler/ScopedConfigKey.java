/*
 * A ConfigKey bound to a KeyedHandlerRegistry that carries a suffixed business key and a class
 * name; getItem returns the key itself.
 */
package com.meituan.android.mrn.config.handler;

import com.dianping.nvnetwork.KeyedHandlerRegistry;
import com.meituan.android.mrn.utils.config.ConfigItem2;
import com.meituan.android.mrn.utils.config.ConfigKey;

public final class ScopedConfigKey extends ConfigKey {
    public final String className;
    public final String bizKey;

    /**
     * bizKey comes before className; BridgeConfigManager2 passes the simple class name, which
     * HornJsonConfig uses as the JSON member name and map key.
     */
    public ScopedConfigKey(KeyedHandlerRegistry manager, String bizKey, String className) {
        super(manager);
        this.bizKey = bizKey;
        this.className = className;
    }

    @Override
    public ConfigItem2 getItem() {
        return this;
    }

    public String getClassName() {
        return className;
    }

    public String getBizKey() {
        return bizKey;
    }
}
