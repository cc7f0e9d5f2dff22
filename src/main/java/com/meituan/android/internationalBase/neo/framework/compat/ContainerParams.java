package com.meituan.android.internationalBase.neo.framework.compat;

import com.meituan.android.internationalBase.neo.protocol.config.BasePluginConfig;
import com.meituan.android.internationalBase.neo.protocol.config.NeoConfig;

/**
 * A neo page's launch values as its plugins read them: the page's {@link NeoConfig} (its url,
 * page type, preload flag) and the plugin configs it carries by name.
 */
public class ContainerParams {
    private final NeoConfig config;

    public ContainerParams(NeoConfig config) {
        this.config = config;
    }

    public NeoConfig getConfig() {
        return config;
    }

    /** The plugin config registered under the name, as {@link #getPluginConfig(String)}. */
    public <T extends BasePluginConfig> T getConfig(String pluginName) {
        return config.getPluginConfig(pluginName);
    }

    public <T extends BasePluginConfig> T getPluginConfig(String pluginName) {
        return config.getPluginConfig(pluginName);
    }

    public String getUrl() {
        return config.getUrl();
    }

    public String getPageType() {
        return config.getPageType();
    }
}
