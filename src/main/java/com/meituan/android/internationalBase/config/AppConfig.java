package com.meituan.android.internationalBase.config;

import com.sankuai.globalpay.service.config.PayBaseConfig;

/**
 * The host app's values for the pay pages, read at each call from the pay service's provider.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return PayBaseConfig.getProvider().getChannel();
    }
}
