/*
 * Initializes Horn at launch with this app's call factory, region refresh service and UUID
 * service. In the main process it then subscribes the "sailor_c_business_link" config, and
 * BusinessHornCallback passes each update into HornConfig. The region sent with the request is
 * read from the compass service at registration and again on each Horn region refresh, through one
 * shared params map. Launch meter steps mark the start and end of the work.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import androidx.annotation.Nullable;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.HornRegionRefreshService;
import com.meituan.android.common.horn.HornRegionRefreshServiceImpl;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.horn.HornConfig;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.utils.ProcessUtil;
import com.sankuai.sailor.infra.launcher.UuidServiceImpl;

import java.util.HashMap;

public final class BusinessHornTask extends SailorAuroraUITask {

    public BusinessHornTask() {
        super("businessHorn");
    }

    @Override
    public final void onExecute(Application application) {
        CHomepageMeter.recordStep("launch_stat_exec_businessHorn_start");
        // Init comes before the register, refresh and cache calls below, so they run against this
        // configuration; it also runs outside the main process.
        Horn.init(application, new BusinessHornConfiguration());
        if (ProcessUtil.isMainProcess(application)) {
            BusinessHornCallback callback = new BusinessHornCallback();
            HashMap<String, Object> paramsMap = new HashMap<>();
            BaselineState.getProps();
            I18nCompassInfo compassInfo = I18nInterfaceSDKFactory.create("Sailor.C.App").compassService().currentCompassInfo();
            // A missing compass info gives an empty region string rather than null.
            paramsMap.put("region", compassInfo != null ? compassInfo.region : "");
            Horn.register("sailor_c_business_link", callback, paramsMap);
            // The refresh lambda rewrites "region" in the same map given to register and returns
            // that map, so both paths share one object.
            Horn.addToRegionRefresh("sailor_c_business_link", () -> {
                I18nCompassInfo currentInfo = I18nInterfaceSDKFactory.create("Sailor.C.App").compassService().currentCompassInfo();
                paramsMap.put("region", currentInfo != null ? currentInfo.region : "");
                return paramsMap;
            });
            // Reads the cached value for the same key through the same callback that receives
            // network updates.
            Horn.accessCache("sailor_c_business_link", callback);
        }
        CHomepageMeter.recordStep("launch_stat_exec_businessHorn_end");
    }

    /**
     * Supplies Horn's network, region refresh and UUID dependencies; the refresh and UUID methods
     * build a new instance on each call.
     */
    public static final class BusinessHornConfiguration extends HornConfiguration {

        @Override
        public final RawCall.Factory callFactory() {
            return ServiceRegistry.getCallFactory("defaultokhttp");
        }

        @Override
        @Nullable
        public final HornRegionRefreshService hornRegionRefreshService() {
            return new HornRegionRefreshServiceImpl();
        }

        @Override
        public final IUUIDService uuidService() {
            return new UuidServiceImpl();
        }
    }

    /**
     * Passes each Horn update, both the flag and the JSON text, unchanged to HornConfig.applyJson.
     */
    public static final class BusinessHornCallback implements HornCallback {

        @Override
        public final void onChanged(boolean b, String s) {
            HornConfig.getInstance().applyJson(b, s);
        }
    }
}
