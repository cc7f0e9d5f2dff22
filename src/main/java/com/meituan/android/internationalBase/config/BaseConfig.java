package com.meituan.android.internationalBase.config;

import android.content.Context;

import com.sankuai.globalpay.service.config.PayBaseConfig;

/**
 * The host app's context for the pay pages, from the pay service's provider.
 */
public final class BaseConfig {
    private static final BaseConfig INSTANCE = new BaseConfig();

    private BaseConfig() {
    }

    public static BaseConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return PayBaseConfig.getProvider().getContext();
    }
}
