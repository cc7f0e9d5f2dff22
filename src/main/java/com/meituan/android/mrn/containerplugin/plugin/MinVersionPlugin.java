/*
 * A container plugin that, when a container is created, passes a configured minimum version string
 * to that container through reportMinVersion; the plugin framework supplies the Config instance
 * that this class reads.
 */
package com.meituan.android.mrn.containerplugin.plugin;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.mrn.containerplugin.annotation.PluginConfig;
import com.meituan.android.mrn.containerplugin.plugincore.ConfigurablePlugin;
import com.meituan.android.mrn.containerplugin.stage.IContainerLifeCycleStage$IContainerCreateStage;

public class MinVersionPlugin extends ConfigurablePlugin<MinVersionPlugin.Config> implements IContainerLifeCycleStage$IContainerCreateStage {
    @Keep
    public static final String NAME = "MinVersionPlugin";

    @Override
    public final void onContainerCreate(IContainerLifeCycleStage$IContainerCreateStage.CreateInfo info) {

        // A null container, a null config, or a null or empty minVersion makes creation a no-op,
        // so nothing is reported.
        if (info.getContainer() != null && config != null && !TextUtils.isEmpty(config.minVersion)) {
            info.getContainer().reportMinVersion(config.minVersion);
        }
    }

    @Keep
    @PluginConfig
    public static class Config {
        public String minVersion;

        public Config() {
        }
    }
}
