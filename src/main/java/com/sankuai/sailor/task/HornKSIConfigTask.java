/*
 * Subscribes the "keeta_standard_api_config" Horn key at launch and feeds every update to
 * KsiSampleRateConfig. Request parameters come from buildParams, which HornParamsProvider calls
 * again on each region refresh, so client type, region and city follow the current compass info.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseadapter.task.KsiSampleRateConfig;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.HashMap;

public final class HornKSIConfigTask extends SailorAuroraUITask {

    public HornKSIConfigTask() {
        super("HornKSIConfig");
    }

    /**
     * Builds a new map on each call, with clientType and isTest fixed at 0. Region and cityId are
     * added only when compass info exists, so with none the map holds two keys.
     */
    public static HashMap buildParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        boolean initialized = BaselineState.initialized;
        I18nCompassInfo info = I18nInterfaceSDKFactory.create(BaselineState.getProps().i18nProps().compassAppId()).compassService().currentCompassInfo();
        hashMap.put("clientType", BaselineState.getProps().commonProps().clientType());
        BaselineState.getBuild();
        hashMap.put("isTest", 0);
        if (info != null) {
            hashMap.put("region", info.region);
            hashMap.put("cityId", info.cityId);
        }
        return hashMap;
    }

    @Override
    public final void onExecute(Application application) {
        CHomepageMeter.recordStep("launch_stat_exec_HornKSIConfig_start");
        KSIConfigCallback callback = new KSIConfigCallback();
        // Cache access comes before register here, the reverse of the order in the business link
        // task.
        Horn.accessCache("keeta_standard_api_config", callback);
        Horn.register("keeta_standard_api_config", callback, buildParams());
        Horn.addToRegionRefresh("keeta_standard_api_config", new HornParamsProvider(this));
        CHomepageMeter.recordStep("launch_stat_exec_HornKSIConfig_end");
    }

    public static final class KSIConfigCallback implements HornCallback {

        @Override
        public final void onChanged(boolean b, String s) {
            KsiSampleRateConfig.getInstance().loadConfig(b, s);
        }
    }
}
