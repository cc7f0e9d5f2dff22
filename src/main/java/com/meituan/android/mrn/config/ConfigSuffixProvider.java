package com.meituan.android.mrn.config;

/**
 * The one place that the bridge configs ask for the suffix shared by businesses that name none.
 */
public final class ConfigSuffixProvider {

    private static final ConfigSuffixProvider INSTANCE = new ConfigSuffixProvider();

    private ConfigSuffixProvider() {
    }

    public static ConfigSuffixProvider getInstance() {
        return INSTANCE;
    }
}
