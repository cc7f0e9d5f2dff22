/*
 * Forwards Cronet metrics callbacks to the MetricsReporter singleton. Request metrics pass through
 * unchanged. HTTPDNS and local DNS results are copied into a key-value map and reported with their
 * duration, plus a flag that is true for HTTPDNS and false for local DNS.
 */
package com.meituan.cronet.config;

import java.util.Arrays;
import java.util.HashMap;

import com.meituan.cronet.nativec.MetricsReporter;
import org.chromium.meituan.net.impl.CronetMetrics;
import org.chromium.meituan.net.impl.UrlResponseInfoImpl;
import org.chromium.meituan.net.meituan.MTRequestMetricsReportAdaptor;

public final class MetricsReportListener implements MTRequestMetricsReportAdaptor.MTRequestMetricsReportListener {

    @Override
    public final void onMetricsCollected(CronetMetrics cronetMetrics, UrlResponseInfoImpl urlResponseInfoImpl) {
        MetricsReporter.getInstance().reportMetrics(cronetMetrics, urlResponseInfoImpl);
    }

    @Override
    public final void onMetricsHTTPDNSCollected(int requestType, long durationInMs, boolean useAllLocalDNS, String serverIp, String localIp, int score, String localDNSIpArray) {
        // Keys are renamed for the report: localIp goes under clientIp, score under code, and the
        // already-joined localDNSIpArray string under domains. The fixed source value tags the
        // entry as coming from cronet.
        HashMap<String, Object> metricData = new HashMap<>();
        metricData.put("requestType", requestType);
        metricData.put("source", "cronet");
        metricData.put("duration", durationInMs);
        metricData.put("result", useAllLocalDNS);
        metricData.put("serverIp", serverIp);
        metricData.put("clientIp", localIp);
        metricData.put("code", score);
        metricData.put("domains", localDNSIpArray);
        metricData.toString();
        MetricsReporter.getInstance().reportDnsResolve(metricData, durationInMs, true);
    }

    @Override
    public final void onMetricsLocalDNSCollected(String url, long durationInMs, boolean useAllLocalDNS, int score, String[] localDNSIpArray) {
        HashMap<String, Object> metricData = new HashMap<>();
        metricData.put("domain", url);
        metricData.put("duration", durationInMs);
        metricData.put("result", useAllLocalDNS);
        metricData.put("code", score);
        // The array becomes one bracketed, comma-separated string, so {"a","b"} gives "[a, b]". A
        // null array gives "null" and does not throw.
        metricData.put("resolvedIps", Arrays.toString(localDNSIpArray));
        metricData.toString();
        MetricsReporter.getInstance().reportDnsResolve(metricData, durationInMs, false);
    }
}
