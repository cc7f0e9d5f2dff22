package com.meituan.android.mrn.utils.config;

/**
 * The business suffix that a config's Horn key carries, so that each business reads its own
 * copy of a shared config.
 */
public class ConfigSuffix {
    public final String suffix;

    public ConfigSuffix(String suffix) {
        this.suffix = suffix;
    }
}
