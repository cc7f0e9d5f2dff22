/*
 * Turns short-link request timings into ShortLinkReport status reports for a QuicTcpRttMonitor.
 * addRequestSample drops out-of-range values, adds the value to an overall window and a
 * per-category window, then evaluates on the spot. A report needs at least 8 samples and goes out
 * after 10000 since the last one, after a reset, or once new requests exceed half the window
 * count. Status comes from comparing the weighted average with the TTFB thresholds in
 * NetMonitorConfig.
 */
package com.dianping.nvnetwork.shark.monitor.shortlink;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.shark.monitor.NetMonitorConfig;
import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.shark.monitor.RttSample;
import com.dianping.nvnetwork.shark.monitor.WeightedRttWindow;
import com.dianping.nvnetwork.shark.monitor.util.MonitorUtils;
import com.dianping.nvtunnelkit.utils.NetworkUtils2;

public final class ShortLinkMonitor {

    public QuicTcpRttMonitor monitor;
    public long lastReportTime;
    public long resetTime;
    public int requestCount;

    /**
     * Despite its name, holds every accepted request value; the report's rttValue and the 8-sample
     * gate both come from it.
     */
    public final WeightedRttWindow intervalStats = new WeightedRttWindow();

    public final WeightedRttWindow typeTwoStats = new WeightedRttWindow();

    public final WeightedRttWindow typeThreeStats = new WeightedRttWindow();

    public ShortLinkMonitor() {
    }

    public static final class InstanceHolder {
        public static final ShortLinkMonitor instance = new ShortLinkMonitor();
    }

    public static ShortLinkMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public final void setMonitor(@NonNull QuicTcpRttMonitor monitor) {
        this.monitor = monitor;
    }

    public final void addRequestSample(double intervalValue, String requestType) {
        // The accepted range is above 0 up to 120000.0; anything else returns without changing
        // counts.
        if (intervalValue <= 0 || intervalValue > 120000.0) {
            return;
        }
        RttSample sample = new RttSample(intervalValue, requestType);
        // The overall window gets 32 as its second argument, while the per-type windows get 16.
        intervalStats.add(sample, 32);
        if (sample.getCategory() == 2) {
            typeTwoStats.add(sample, 16);
        } else if (sample.getCategory() == 3) {
            typeThreeStats.add(sample, 16);
        }
        requestCount++;
        if (intervalStats.getCount() >= 8) {
            long now = MonitorUtils.getCurrentTime();
            // Example: with 20 samples, 15000 after the last report one goes out at once; at 5000
            // with no reset it waits until requestCount passes 10.
            if (now - lastReportTime > 10000L ||
                    resetTime - lastReportTime > 0 ||
                    requestCount > intervalStats.getCount() >> 1) {
                ShortLinkReport report = new ShortLinkReport();
                long timeMills = report.getTimestamp();
                int netType = report.getNetType();
                NetMonitorStatus status;
                // Offline reports keep every average at 0.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    status = NetMonitorStatus.OFFLINE;
                } else {
                    report.rttValue = intervalStats.getWeightedAverage(netType, timeMills);
                    // A per-type average needs 8 samples of that type, the same gate as the
                    // overall window.
                    if (typeTwoStats.getCount() >= 8) {
                        report.typeTwoValue = typeTwoStats.getWeightedAverage(netType, timeMills);
                    }
                    if (typeThreeStats.getCount() >= 8) {
                        report.typeThreeValue = typeThreeStats.getWeightedAverage(netType, timeMills);
                    }
                    // Same ladder as the long link, but with TTFB thresholds: under 1 is UNKNOWN,
                    // then the second threshold gives GOOD, the first MODERATE, otherwise BAD.
                    if (report.rttValue < 1) {
                        status = NetMonitorStatus.UNKNOWN;
                    } else if (report.rttValue < NetMonitorConfig.getInstance().getTtfbThresholdSecond()) {
                        status = NetMonitorStatus.GOOD;
                    } else if (report.rttValue < NetMonitorConfig.getInstance().getTtfbThresholdFirst()) {
                        status = NetMonitorStatus.MODERATE;
                    } else {
                        status = NetMonitorStatus.BAD;
                    }
                }

                status.toString();
                report.status = status;
                monitor.onReport(report);
                lastReportTime = timeMills;
                requestCount = 0;
            }
        }
    }

    /**
     * lastReportTime is kept, so the newer resetTime forces a report once 8 new samples have
     * arrived.
     */
    public final void reset() {
        intervalStats.clear();
        typeTwoStats.clear();
        typeThreeStats.clear();
        resetTime = MonitorUtils.getCurrentTime();
        requestCount = 0;
    }

}
