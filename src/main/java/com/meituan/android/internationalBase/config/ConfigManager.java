package com.meituan.android.internationalBase.config;

import com.dianping.nvlbservice.MiscHelper;

/**
 * The pay pages' user type: the environment that the host's env service names. A "vip" one lets
 * the pay redirect follow a diagnosis link, as the pay service's own redirect page does.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUserType() {
        return MiscHelper.getEnvService().getEnv();
    }
}
