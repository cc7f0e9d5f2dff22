/*
 * Registers one provider with HornConfigRegistry, and that provider answers two switch queries by
 * reading MRNConfig and WebViewConfig on each call. initialize must run before the registry can
 * consult it, and repeated calls register nothing more.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.horn.HornConfigProvider;
import com.meituan.android.mrn.horn.HornConfigRegistry;

/**
 * 初始化horn配置到 {@link HornConfigRegistry}
 */
public final class HornConfigInitializer implements HornConfigProvider {
    public static boolean initialized = false;

    public static void initialize() {
        if (!initialized) {
            // Checked again under the class lock so that two threads racing past the first test
            // still register only one provider.
            synchronized (HornConfigInitializer.class) {
                if (!initialized) {
                    HornConfigRegistry.register(new HornConfigInitializer());
                    initialized = true;
                }
            }
        }
    }

    @Override
    public final boolean isMRNConfigSwitchEnabled() {
        return MRNConfig.getInstance().isSwitchEnabled();
    }

    @Override
    public final boolean shouldUseDeprecatedMRNWebView() {
        return WebViewConfig.getInstance().shouldUseDeprecatedMRNWebView();
    }
}
