package com.sankuai.globalpay.service.report;

import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

/**
 * Report params kept in a page's config, as ReportBuilder.addReportParam writes them.
 */
public final class ReportParams {

    private ReportParams() {
    }

    public static void addReportParam(PageContext context, String key, Object value) {
        ReportBuilder.addReportParam(context, key, value);
    }
}
