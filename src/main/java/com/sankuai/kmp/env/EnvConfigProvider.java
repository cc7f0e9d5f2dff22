/*
 * Singleton holder for the EnvConfig adapter. init hands the config to the inherited inject
 * method.
 */
package com.sankuai.kmp.env;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 配置提供者
 */
public final class EnvConfigProvider extends AdapterHolder<EnvConfig> {
    @NotNull
    public static final EnvConfigProvider INSTANCE = new EnvConfigProvider();

    /**
     * EnvConfigDelegate captures the adapter when it is created, so init needs to run before that.
     */
    public void init(@NotNull EnvConfig config) {
        inject(config);
    }
}
