/*
 * Supplies I18nManager with its environment hooks: the current test-environment name, new monitor
 * and client callback objects from I18nTask, and the network call factory registered under "oknv".
 */
package com.sankuai.sailor.ability.base;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;

public final class I18nEnvProvider {

    /**
     * 获取环境信息
     *
     * @return Onekey 保存的环境信息
     */
    public String getEnvName() {
        // 获取当前环境，并去除“环境”两个字
        return DevOnekeySwitchTestEnv.getCurrentEnvName(SecurityHelper.getContext()).replace("环境", "");
    }

    /**
     * 获取国际化的客户端能力回调
     *
     * @return 国际化的客户端能力回调
     */
    public I18nTask.I18nClientCallbacks createClientCallbacks() {
        // Each call returns a new instance; the callbacks keep no fields and read shared
        // singletons when invoked.
        return new I18nTask.I18nClientCallbacks();
    }

    /**
     * 获取国际化的监控能力回调
     *
     * @return 国际化的监控能力回调
     */
    public I18nTask.I18nMonitorCallbacks createMonitorCallbacks() {
        return new I18nTask.I18nMonitorCallbacks();
    }

    /**
     * 获取 oknv client
     */
    public RawCall.Factory getRetrofitClient() {
        return ServiceRegistry.getCallFactory("oknv");
    }
}
