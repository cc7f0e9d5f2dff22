/*
 * Reports a fixed network environment id of 1 to the security verification plugin and logs that
 * value on every call.
 */
package com.meituan.passport.mach.ksimodule;

import com.android.meituan.multiprocess.KLog;
import com.facebook.react.uimanager.e0;
import com.meituan.android.yoda.plugins.BasePlugin;

/**
 * Desc 安全环境环境配置插件
 */
public final class YodaEnvPlugin extends BasePlugin {

    @Override
    public int getNetEnv() {
        e0.d();
        int envId = 1;
        KLog.log("setYodaEnv", "envId = " + envId);
        return envId;
    }
}
