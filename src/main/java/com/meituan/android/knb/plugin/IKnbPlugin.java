package com.meituan.android.knb.plugin;

/**
 * A plugin that the host registers with KNB through ServiceLoader2. Its name must be on the
 * registry's white list; pages pick plugins by name.
 */
public interface IKnbPlugin {
    String getPluginName();
}
