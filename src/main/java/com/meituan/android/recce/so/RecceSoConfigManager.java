/*
 * Holds the remote "recce_so" config in a process-wide singleton: loadHornConfig registers a
 * callback that replaces config whenever a new value arrives, and the three getters return fixed
 * defaults until then.
 */
package com.meituan.android.recce.so;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.android.recce.utils.RecceHornUtils;

public final class RecceSoConfigManager {

    /**
     * Null until the first callback delivers a value; each getter checks for that before reading
     * it.
     */
    public RecceSoHornConfig config;

    public static RecceSoConfigManager instance;

    /**
     * Creates the instance lazily; synchronized, so concurrent first calls cannot create two.
     */
    public synchronized static RecceSoConfigManager getInstance() {
        if (instance == null)
            instance = new RecceSoConfigManager();
        return instance;
    }

    public final void loadHornConfig(Context context) {
        if (AppUtils2.isDebuggable(context)) {
            Horn.debug(context, "recce_so", true);
        }
        RecceHornUtils.registerCallback(context,
                new RecceSoHornConfigType(),
                newConfig -> config = (RecceSoHornConfig) newConfig,
                "recce_so");
    }

    /**
     * Defaults before any config arrives: downgrade allowed, a 6000 ms timeout, and the dynamic
     * library disabled.
     */
    public final boolean isDowngradeEnabled() {
        if (config == null) return true;
        return config.isDowngradeWhenNoSoCache();
    }

    public final long getTimeoutMs() {
        if (config == null) return 6000L;
        return config.getTimeout();
    }

    public final boolean isDynamicSoEnabled() {
        if (config == null) return false;
        return config.isEnableDynamicSo();
    }
}
