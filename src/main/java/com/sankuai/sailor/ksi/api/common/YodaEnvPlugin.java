/*
 * Yoda plugin that reports the network environment type; getNetEnv logs the value it returns under
 * the setYodaEnv tag.
 */
package com.sankuai.sailor.ksi.api.common;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.uimanager.e0;
import com.meituan.android.yoda.plugins.BasePlugin;

public final class YodaEnvPlugin extends BasePlugin {
    @Override
    public int getNetEnv() {
        e0.d();
        // Always returns 1, whatever the environment check found.
        int envType = 1;
        TunnelLogger.logRawTagged("setYodaEnv", "envId = " + envType);
        return envType;
    }
}
