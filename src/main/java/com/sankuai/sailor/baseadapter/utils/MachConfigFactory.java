/*
 * Builds the Mach rendering configuration from several parts: app identity and first-launch state
 * from the baseline state and the initializer, developer settings, a monitoring listener and a
 * network call factory. Requests made through the bundle listener go to the service registered as
 * "oknv". Every monitoring event goes straight to the matching MachMonitorUtil report. Each call
 * builds a new config and caches nothing.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.Application;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.baseadapter.mach.monitor.MachMonitorUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.mach.MachEventListener;
import com.sankuai.waimai.mach.common.AppConfig;
import com.sankuai.waimai.mach.common.DevSettings;
import com.sankuai.waimai.mach.common.MachConfig;
import com.sankuai.waimai.mach.model.data.PerfTimer;

import java.util.HashMap;
import java.util.Map;

public final class MachConfigFactory {
    public static MachConfig buildMachConfig() {
        Application application = com.facebook.react.modules.storage.b.i();
        MachConfig.MachConfigBuilder machConfigBuilder = new MachConfig.MachConfigBuilder();
        AppConfig.AppConfigBuilder appConfigBuilder = new AppConfig.AppConfigBuilder();
        appConfigBuilder.setAppName(BaselineState.getProps().appProps().appName());
        appConfigBuilder.setDefaults();
        appConfigBuilder.setAppId(BaselineState.getProps().appProps().appId());
        appConfigBuilder.setApplication(application);
        BaselineState.getBuild();
        // Debugging is always off in this config.
        appConfigBuilder.setDebuggable(false);
        appConfigBuilder.setOneId(OneIdHandler.getInstance(application).getLocalOneId());
        appConfigBuilder.setUuid(BaselineState.getEnvironment().getUuid());
        // First launch is assumed when AppInitializer reports a cache size of zero or less. For
        // example, a size of 0 gives true and a size of 1 gives false.
        appConfigBuilder.setFirstLaunch(AppInitializer.getCacheSize() <= 0);
        machConfigBuilder.setConfig(appConfigBuilder.build());
        BaselineState.getBuild();
        DevSettings.SettingsBuilder settingsBuilder = new DevSettings.SettingsBuilder();
        settingsBuilder.setLockEnabled(false);
        // Debug mode follows the download-v2 delay flag from MachUtils for this application.
        settingsBuilder.setDebugMode(MachUtils.isDownloadV2DelayEnabled(application));
        machConfigBuilder.setDevSettings(settingsBuilder.build());
        machConfigBuilder.setBundleInfo(new MachMonitorCallback());
        machConfigBuilder.setBundleListener(
                new RawCall.Factory() {
                    @Override
                    public final RawCall get(RetrofitRequest retrofitRequest) {
                        // The "oknv" service is fetched from the registry on every request, not
                        // once when the config is built.
                        return ServiceRegistry.getService("oknv").get(retrofitRequest);
                    }
                });
        machConfigBuilder.setCallback(new Object() {});
        return machConfigBuilder.build();
    }

    /**
     * Passes each Mach event to MachMonitorUtil with its arguments unchanged. Only onSize adds a
     * fixed "mach/template/download" key, placed between its two ints.
     */
    public static final class MachMonitorCallback implements MachEventListener {
        @Override
        public final void onEvent(int i, String s, String s1) {
            MachMonitorUtil.loganReport(i, s, s1);
        }

        @Override
        public final void onParams(HashMap hashMap, Map map) {
            MachMonitorUtil.catCustomReport(hashMap, map);
        }

        @Override
        public final void onAttr(String s, PerfTimer perfTimer) {
            MachMonitorUtil.onMetricsMarkStep(s, perfTimer);
        }

        @Override
        public final void onDataChanged(PerfTimer perfTimer) {
            MachMonitorUtil.metricsReport(perfTimer);
        }

        @Override
        public final void onSize(int i, int i1) {
            MachMonitorUtil.catReport(i, "mach/template/download", i1);
        }

        @Override
        public final void onLog(String str, String str1, String str2, Map<String, Object> map) {
            MachMonitorUtil.snifferSmell(str, str1, str2, map);
        }
    }
}
