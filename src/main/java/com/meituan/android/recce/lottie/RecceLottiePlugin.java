/*
 * Plugin entry point that registers a RecceLottiePluginProvider with RecceEnvironment when init is
 * called, and accepts any container name.
 */
package com.meituan.android.recce.lottie;

import android.content.Context;

import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.plugin.BasePlugin;

public class RecceLottiePlugin extends BasePlugin {

    private static final String PLUGIN_NAME = "LottiePlugin";
    private static final String PLUGIN_VERSION = "1.32.7.0";

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    @Override
    public boolean canSupportContainer(String containerName) {
        return true;
    }

    @Override
    public String[] getSupportedContainers() {
        // Returns an empty list even though canSupportContainer accepts every name.
        return new String[0];
    }

    @Override
    public void init(Context context) {
        // Registration happens here instead of at construction, so the provider is added only once
        // the host calls init.
        RecceEnvironment.addLottiePlugin(new RecceLottiePluginProvider());
    }

}
