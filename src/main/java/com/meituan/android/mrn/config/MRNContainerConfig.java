/*
 * Registers its back-key switch, true by default, in a static block, so the key exists before any
 * isEnabled call reads it; each call reads the current value.
 */
package com.meituan.android.mrn.config;

/**
 * MRN 容器配置，用于线上控制：页面是否先处理返回键
 */
public final class MRNContainerConfig {
    private static final String BRIDGE_KEY_HANDLE_BACK = "MRNContainer.shouldHandleBack";

    public static final MRNContainerConfig INSTANCE;

    static {
        INSTANCE = new MRNContainerConfig();
        BridgeConfigManager2.register(BRIDGE_KEY_HANDLE_BACK, boolean.class, Boolean.TRUE, "mrn_container_config_android");
    }

    public static MRNContainerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return (Boolean) BridgeConfigManager2.INSTANCE.getValue(BRIDGE_KEY_HANDLE_BACK);
    }
}
