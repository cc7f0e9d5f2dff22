/*
 * Mutable holder; ReportTask reads request.first as tags and request.second as values.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import com.dianping.nvnetwork.Pair;

public final class ReportData {
    public Pair request;
    public InfoReportOcean infoReport;
}
