/*
 * Background task that loads the native library through MPGlobalConfig.loadSo and records success
 * on the manager.
 */
package com.sankuai.waimai.machpro;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

public final class SoLoadTask extends TaskExecutor.BackgroundTask {

    public final MPGlobalConfig manager;

    public SoLoadTask(MPGlobalConfig manager) {
        this.manager = manager;
    }

    @Override
    public void onBackground() {
        // soLoaded is set only if loading returns normally. Throwable is caught because link
        // failures are Errors, not Exceptions.
        try {
            MPGlobalConfig.loadSo();
            manager.soLoaded = true;
            CommonUtils.logSdkWarning("子线程加载Mach Pro So");
        } catch (Throwable e) {
            CommonUtils.logSdk("MPSDKManager | " + "libmach-pro.so加载失败！！！" + e.getMessage());
        }
    }

}
