package com.sankuai.sailor.ksi.api.common;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.uimanager.EnvUtils;
import com.meituan.android.yoda.plugins.BasePlugin;

public final class YodaEnvPlugin extends BasePlugin {
    @Override
    public int getNetEnv() {
        EnvUtils.prepare();
        // Always returns 1, whatever prepare() has set up.
        int envType = 1;
        TunnelLogger.logRawTagged("setYodaEnv", "envId = " + envType);
        return envType;
    }
}
