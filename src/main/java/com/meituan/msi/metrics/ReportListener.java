/*
 * Callback that receives one ApiCallInfo to report.
 */
package com.meituan.msi.metrics;

public interface ReportListener {
    void onReport(com.meituan.msi.metrics.MsiMetrics.ApiCallInfo data);
}
