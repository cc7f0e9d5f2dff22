/*
 * Per-key Horn callback that getConfigJson registers. It forwards every update for its key to
 * updateConfig, which refreshes that key's entry and its stored copy. The enable flag is only
 * passed over, and configManager is stored but not read here.
 */
package com.sankuai.sailor.infra.base.horn.commonConfig;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.horn.HornCallback;

public final class KeyedConfigCallback implements HornCallback {
    public final String key;
    public final InfraCommonConfigManager configManager;

    public KeyedConfigCallback(InfraCommonConfigManager manager, String key) {
        this.configManager = manager;
        this.key = key;
    }

    public void onChanged(boolean enable, String initConfig) {
        TunnelLogger.logFormattedWithTag("InfraCommonConfigManager", "onChanged: " + this.key);
        InfraCommonConfigManager.updateConfig(this.key, initConfig);
    }
}
