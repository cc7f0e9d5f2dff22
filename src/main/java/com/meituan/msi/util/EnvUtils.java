package com.meituan.msi.util;

import com.meituan.msi.MsiContext;
import com.meituan.msi.provider.AppEnvProvider;

/**
 * The environment the app runs against: "test" for a debug build, as its env provider tells,
 * else "prod".
 */
public final class EnvUtils {

    private EnvUtils() {
    }

    public static String getEnv() {
        AppEnvProvider provider = MsiContext.getAppEnvProvider();
        return provider != null && provider.isDebugMode() ? "test" : "prod";
    }
}
