/*
 * Extends the device-level config with two switches: debug is off, and the cache switch turns on
 * when Jarvis is enabled in Horn, the device level is LOW, or memory is at most 4 GB, after all
 * three inputs are logged under the "JarvisTask" tag. The application and owning factory are kept
 * from construction.
 */
package com.sankuai.sailor.impl;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.common.utils.NumberUtils;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;

public final class JarvisSwitchConfig extends JarvisConfigFactory.DeviceLevelConfig {
    public final Application application;
    public final JarvisConfigFactory owner;

    public JarvisSwitchConfig(Application application, JarvisConfigFactory owner) {
        super(application);
        this.application = application;
        this.owner = owner;
    }

    @Override
    public final boolean isDebugEnabled() {
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        // Returns false for every build; the result of the build lookup is unused.
        return false;
    }

    @Override
    public final boolean isCacheEnabled() {
        Object[] objArr = new Object[3];
        boolean isEnableJarvis = HornConfigManager.getInstance().isJarvisEnabled();
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(this.application);
        // Phone memory rounded up to whole gigabytes
        int memoryGb = (int) Math.ceil((NumberUtils.parseLong(DeviceUtil.queryPhoneMemory(this.application), 0L) * 1.0d) / 1073741824);
        // Array order matches the {0}, {1} and {2} placeholders in the log format.
        objArr[0] = Boolean.valueOf(isEnableJarvis);
        objArr[1] = deviceLevel;
        objArr[2] = Integer.valueOf(memoryGb);
        TunnelLogger.logFormattedTagged("JarvisTask", "是否开启了Jarvis线程管理: {0}, 设备分级: {1}, 设备内存大小：{2}G", objArr);
        // Any one condition is enough. Example: a memory value of 3500000000 gives 3.26, rounded
        // up to 4, so the switch is on; an unparsable value falls back to 0 and also turns it on.
        return isEnableJarvis || deviceLevel == DeviceUtil.LEVEL.LOW || memoryGb <= 4;
    }
}
