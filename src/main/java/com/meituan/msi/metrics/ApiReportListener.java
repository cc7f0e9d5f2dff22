package com.meituan.msi.metrics;

/**
 * Gets each API call that MsiMetrics reports; the app registers one with MsiMetrics.b.
 */
public interface ApiReportListener {
    void reportApi(MsiMetrics.ApiCallInfo apiCall);
}
