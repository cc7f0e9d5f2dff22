/*
 * Passes remote config change notifications into HornConfigManager. Each present payload goes to
 * updateConfig, and an exception thrown while applying it is reported as a linker error instead of
 * propagating.
 */
package com.meituan.android.raptor.linker;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.httpdns.HttpDnsUtils2;

/**
 * HornConfigManager 的 horn 系统 HornCallback 回调
 */
public final class ConfigChangeListener implements HornCallback {

    public final HornConfigManager owner;

    public ConfigChangeListener(HornConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(boolean isExist, String result) {
        // A false isExist means there is no payload to apply, so the current config is kept
        // unchanged.
        if (!isExist) {
            return;
        }
        try {
            owner.updateConfig(result);
        } catch (Exception e) {
            HttpDnsUtils2.reportLinkerError("horn_config_err", e.getMessage());
        }
    }
}
