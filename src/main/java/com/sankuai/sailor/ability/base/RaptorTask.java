/*
 * Starts Raptor monitoring and code logging as a compass-aware task. After the base class sets up
 * compass handling, it sets the monitor app id, requests the UUID with RaptorUuidListener and
 * initialises LogManager. It then records launch_event_raptor_init, which releases the reports
 * that I18nCompassTask queued on that event. Compass updates send the city and region to both
 * SearchMonitorUtils and LogManager.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.dianping.codelog.LogManager;
import com.dianping.monitor.SearchMonitorUtils;
import com.dianping.monitor.impl.MonitorConfig;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.uuid.GetUUID;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.launcher.event.LaunchEventProcessor;

import java.util.HashMap;
import java.util.Map;

public final class RaptorTask extends CompassBizTask {
    public RaptorTask() {
        super("raptor");
    }

    @Override
    public void onExecute(final Application application) {
        super.onExecute(application);
        MonitorConfig.setAppId(BaselineState.getProps().appProps().appId());
        GetUUID.getInstance().getSyncUUID(SecurityHelper.getContext(), new RaptorUuidListener());
        LogManager.init(application, new CodeLogInfoProvider());
        // Recorded last, so the queued raptor reports run only after the monitor and log setup
        // above.
        LaunchEventProcessor.getInstance().recordEvent("launch_event_raptor_init");
    }

    @Override
    public String getSdkType() {
        return "MTPT.Raptor";
    }

    @Override
    public void onCompassChanged(final I18nCompassInfo info) {
        // Requires a non-null config. The host map is copied into a new HashMap for
        // reportLogParams.
        final Map<String, String> platformtHostsMap = info.getConfig().getPlatformtHostsMap();
        final String cityId = info.getCityId();
        final String region = info.getRegion();
        SearchMonitorUtils.setSessionKey(cityId);
        SearchMonitorUtils.setChannelName(region);
        SearchMonitorUtils.reportLogParams(new HashMap<String, Object>(platformtHostsMap));
        LogManager.setCityId(cityId);
        LogManager.setRegion(region);
        LogManager.setCustomParameters(platformtHostsMap);
    }
}
