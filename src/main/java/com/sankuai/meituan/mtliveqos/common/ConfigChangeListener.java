/*
 * Callback for a config key that receives an on/off flag and the config value as text.
 */
package com.sankuai.meituan.mtliveqos.common;

public interface ConfigChangeListener {
    void onChanged(boolean hornStatus, String configValue);
}
