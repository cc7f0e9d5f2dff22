package com.sankuai.meituan.skyeye.library.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The business monitor. Before Skyeye is initialized a report waits in the report cache, which
 * sends it once the rules arrive; afterwards it is parsed and dispatched on the monitor's
 * executor.
 */
public final class SkyeyeMonitorImpl implements ISkyeyeMonitor {
    public ProviderDataSource providerDataSource = new ProviderDataSource(SkyeyeManager.getAppInfo());

    /**
     * An anomaly of a business module, with the text that describes it.
     */
    public final void submitReport(String business, String module, String type, String describe, Map params) {
        submit(business, module, type, describe, params, false);
    }

    /**
     * A normal outcome of a business module.
     */
    public final void submitBusinessReport(String business, String module, String type, Map params) {
        submit(business, module, type, null, params, true);
    }

    private void submit(String business, String module, String type, String describe, Map params, boolean normal) {
        // The host's facts are known only after init, so a provider made earlier is made again.
        if (this.providerDataSource.appInfo == null) {
            this.providerDataSource = new ProviderDataSource(SkyeyeManager.getAppInfo());
        }
        if (!SkyeyeManager.isInitialized()) {
            ReportCacheManager.getInstance().cacheReport(business, module, type, describe, params, normal, this.providerDataSource);
            return;
        }
        String pageName = ReportDataParse.extractBelong(business, params);
        MonitorRuntime.getInstance().execute(new ReportTask(this, business, module, pageName, type, params, normal, describe));
    }

    /**
     * The host's facts that every report carries. Without the host's app info it has none yet,
     * and the report is marked to get them when it is sent.
     */
    public static final class ProviderDataSource {
        public final e appInfo;

        public ProviderDataSource(e appInfo) {
            this.appInfo = appInfo;
        }

        public final HashMap getProviderData(String pageName) {
            e info = this.appInfo;
            if (info == null) {
                return null;
            }
            HashMap data = new HashMap();
            data.put("pageName", pageName);
            data.put("mno", info.a());
            data.put("loginStatus", info.b());
            data.put("proxyEnabled", info.c());
            data.put("pushPermission", info.d());
            data.put("pushToken", info.e());
            return data;
        }
    }
}
