/*
 * Initialises the Horn configuration client and registers the app's Horn type for updates. It
 * configures Horn through HornConfig, reads the cached config, then registers with the app params
 * plus the current region. It also adds a HornParamsProvider so region refreshes rebuild those
 * params each time. HornChangeCallback forwards every change to the app provider and
 * HornConfigManager and reports success or failure as a tagged metric.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.HornRegionRefreshService;
import com.meituan.android.common.horn.HornRegionRefreshServiceImpl;
import com.meituan.android.common.horn.IParams;
import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.common.horn.monitor.HornMonitor;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders.AppServiceProvider;
import com.sankuai.sailor.impl.AppProviders.MonitorProvider;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.launcher.UuidServiceImpl;
import com.sankuai.sailor.infra.provider.ParamsProvider;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化 Horn
 */
public final class HornTask extends MeasurableUITask {

    public HornTask() {
        super("horn");
    }

    @Override
    public final void onExecute(final Application application) {
        super.onExecute(application);
        TunnelLogger.logWithTag("AuroraTask", "horn");
        Horn.init(application, new HornConfig());

        final ParamsProvider paramsProvider = ProviderHub.getInstance().getParamsProvider();
        // One callback instance serves both the cache read and the registration, so cached and
        // fetched data go to the same handlers.
        final HornChangeCallback callback = new HornChangeCallback();
        Horn.accessCache(BaselineState.getProps().commonProps().hornType(), callback);
        // The params provider must be an AppServiceProvider or this cast throws. Region is added
        // to the returned map before registration.
        final Map<String, Object> params = ((AppServiceProvider) paramsProvider).getParams();
        params.put("region", BaselineState.getEnvironment().getAppRegion());
        Horn.register(BaselineState.getProps().commonProps().hornType(), callback, params);

        // Later region refreshes take their params from this provider rather than from the map
        // built above.
        Horn.addToRegionRefresh(BaselineState.getProps().commonProps().hornType(), new HornParamsProvider(paramsProvider, application));
        HornConfigManager.registerHorn();
    }

    /**
     * Supplies Horn's collaborators: a new region refresh service and a new UUID service on each
     * call, the shared HornMonitor instance, and the call factory registered as "defaultokhttp".
     */
    public static final class HornConfig extends HornConfiguration {

        @Nullable
        @Override
        public HornRegionRefreshService hornRegionRefreshService() {
            return new HornRegionRefreshServiceImpl();
        }

        @Nullable
        @Override
        public IHornMonitorService monitorService() {
            return HornMonitor.getInstance();
        }

        @Override
        public RawCall.Factory callFactory() {
            return ServiceRegistry.getCallFactory("defaultokhttp");
        }

        @Override
        public IUUIDService uuidService() {
            return new UuidServiceImpl();
        }
    }

    public static final class HornParamsProvider implements IParams {

        public final ParamsProvider paramsProvider;

        public HornParamsProvider(final ParamsProvider paramsProvider, final Application application) {
            this.paramsProvider = paramsProvider;
        }

        @Override
        public Map<String, Object> getParams() {
            // Params are fetched fresh on each call and region is overwritten with the current app
            // region, so a region change shows up at the next refresh.
            final HashMap<String, Object> params = paramsProvider.getParams();
            params.put("region", BaselineState.getEnvironment().getAppRegion());
            return params;
        }
    }

    /**
     * Horn 回调
     */
    public static final class HornChangeCallback implements HornCallback {
        @Override
        public void onChanged(final boolean isDataValid, final String s) {
            ((AppServiceProvider) ProviderHub.getInstance().getParamsProvider()).createAppProvider().onChanged(isDataValid, s);
            HornConfigManager.getInstance().onHornConfigChange(s, isDataValid);

            final HashMap<String, String> kv = new HashMap<>();
            // Success needs valid data and a non-empty payload. For example, isDataValid true with
            // an empty string is reported as "fail".
            final boolean result = isDataValid && !TextUtils.isEmpty(s);
            if (result) {
                kv.put("result", "success");
                ((MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTagged("platform_horn_fetch_result", kv);
            } else {
                kv.put("result", "fail");
                ((MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTagged("platform_horn_fetch_result", kv);
            }
        }
    }
}
