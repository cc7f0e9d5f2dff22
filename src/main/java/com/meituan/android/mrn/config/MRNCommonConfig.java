/*
 * Registers two boolean back-key switches, both true by default, under the same Horn config key
 * that ConfigSwitch reads; getValue finds them only after ensureInit has run.
 */
package com.meituan.android.mrn.config;

/**
 * MRN 通用配置，用于线上控制（out link 页面的返回键处理）
 */
public final class MRNCommonConfig {
    public static final String KEY_LOADING_BACK_ENABLE = "MRNCommon.mrnLoadingBackEnable";
    public static final String KEY_OUT_LINK_BACK_TO_OTHER_PAGE_ENABLE = "MRNCommon.mrnOutLinkBackToOtherPageEnable";
    private static final String CONFIG_KEY = "mrn_common_config_android";

    private static volatile boolean inited = false;

    private MRNCommonConfig() {
    }

    /**
     * Registers the keys once, so getValue finds them; later calls return at once.
     */
    public static void ensureInit() {
        if (inited) {
            return;
        }
        // The lock makes racing first callers register only once. Because inited is volatile and
        // set last, the unlocked check sees true only after both keys are registered.
        synchronized (MRNCommonConfig.class) {
            if (inited) {
                return;
            }
            BridgeConfigManager2.register(KEY_LOADING_BACK_ENABLE, boolean.class, Boolean.TRUE, CONFIG_KEY);
            BridgeConfigManager2.register(KEY_OUT_LINK_BACK_TO_OTHER_PAGE_ENABLE, boolean.class, Boolean.TRUE, CONFIG_KEY);
            inited = true;
        }
    }
}
