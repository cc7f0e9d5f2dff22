/*
 * Bridge contract for build flags and app identity, with non-null channel and app name strings.
 */
package com.sankuai.kmp.env;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

/**
 * 环境配置
 */
public interface EnvConfig extends KmpBridge {

    boolean isDebug();

    boolean isRelease();

    @NotNull
    String getChannel();

    @NotNull
    String getAppName();
}
