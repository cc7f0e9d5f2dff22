package com.meituan.android.internationalBase.neo.framework.report;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.protocol.config.NeoConfig;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * A report value of the page: it is kept in the page's report params (a JSON string of its
 * config), as globalpay's ReportBuilder.addReportParam keeps it.
 */
public final class ReportExtras {

    private ReportExtras() {
    }

    /** Without a page config the value is dropped; a later value replaces one of the same key. */
    public static void put(ActivityContext context, String key, Object value) {
        if (context == null || context.getConfigManager() == null || context.getConfigManager().getConfig() == null) {
            return;
        }
        NeoConfig config = context.getConfigManager().getConfig();
        JsonObject reportParams = GlobalJsonUtils.fromJson(config.getReportParams(), JsonObject.class);
        if (reportParams == null) {
            reportParams = new JsonObject();
        }
        reportParams.add(key, GlobalJsonUtils.toJsonTree(value));
        config.setReportParams(reportParams.toString());
    }
}
