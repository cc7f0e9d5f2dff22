package com.meituan.android.internationalBase.neo.framework.compat;

import com.meituan.android.internationalBase.neo.protocol.config.BasePluginConfig;

/**
 * The container's side that the page's plugins read their configs through: the page's launch
 * values, and a plugin config by name.
 */
public interface CompatAdapter {
    ContainerParams getParams();

    <T extends BasePluginConfig> T getPluginConfig(String pluginName);
}
