/*
 * Feeds the "sailor_i18n_core_params_logic" Horn config into CoreParamsConfig.CoreParamsHolder
 * during UI startup. execute first asks Horn for the cached value. It then registers for updates,
 * with request params from buildCoreParams. Last, it adds a region-refresh hook whose
 * CoreParamsProvider rebuilds those params on demand. accessCache and register both receive the
 * same HornChangeListener, which passes each delivery to the one shared holder, and two
 * CHomepageMeter steps bracket the setup.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.meituan.android.aurora.AuroraUITask;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.task.CoreParamsConfig;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.HashMap;

public final class CoreParamsConfigTask extends AuroraUITask {
    public static final class HornChangeListener implements HornCallback {
        @Override
        public final void onChanged(boolean ifRefresh, String data) {
            // ifRefresh and the raw config string are passed through untouched, so any reading of
            // data happens inside loadParams.
            CoreParamsConfig.CoreParamsHolder.INSTANCE.loadParams(ifRefresh, data);
        }
    }

    public CoreParamsConfigTask() {
        super("CoreParamsConfig");
    }

    /**
     * Builds a new map on each call, so register and every later region refresh see the current
     * values. clientType is always set and isTest is always 0. region and cityId are added only
     * when the compass service returns info, so without compass info the map holds just those two
     * keys.
     */
    public static HashMap buildCoreParams() {
        HashMap businessParams = new HashMap();
        boolean debug = BaselineState.getBuild().isDebug();
        I18nCompassInfo i18nCompassInfo = I18nInterfaceSDKFactory.create(BaselineState.getProps().i18nProps().compassAppId()).compassService().currentCompassInfo();
        businessParams.put("clientType", BaselineState.getProps().commonProps().clientType());
        BaselineState.getBuild();
        businessParams.put("isTest", 0);
        if (i18nCompassInfo != null) {
            businessParams.put("region", i18nCompassInfo.region);
            businessParams.put("cityId", i18nCompassInfo.cityId);
        }
        return businessParams;
    }

    @Override
    public final void execute(Application application) {
        CHomepageMeter.recordStep("launch_stat_exec_CoreParamsConfig_start");
        HornChangeListener hornChangeListener = new HornChangeListener();
        Horn.accessCache("sailor_i18n_core_params_logic", hornChangeListener);
        Horn.register("sailor_i18n_core_params_logic", hornChangeListener, buildCoreParams());
        Horn.addToRegionRefresh("sailor_i18n_core_params_logic", new CoreParamsProvider(this));
        CHomepageMeter.recordStep("launch_stat_exec_CoreParamsConfig_end");
    }
}
