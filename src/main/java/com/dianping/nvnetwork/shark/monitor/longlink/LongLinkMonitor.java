/*
 * Collects long-link timing samples into weighted windows and turns them into LongLinkReport
 * status reports for a QuicTcpRttMonitor. Each add method drops out-of-range values, feeds one or
 * more windows and then calls evaluateAndReport. evaluateAndReport waits for at least 4 request
 * samples and limits how often reports go out, using time, reset and new-request count. The shared
 * instance comes from getInstance, and setMonitor must run before the first report is built. reset
 * empties every window and stamps resetTime, which lets the next eligible evaluation report at
 * once.
 */
package com.dianping.nvnetwork.shark.monitor.longlink;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.shark.monitor.NetMonitorConfig;
import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.shark.monitor.RttSample;
import com.dianping.nvnetwork.shark.monitor.WeightedRttWindow;
import com.dianping.nvnetwork.shark.monitor.util.MonitorUtils;
import com.dianping.nvtunnelkit.utils.NetworkUtils2;

public final class LongLinkMonitor {

    /**
     * 维护长连请求耗时数据
     */
    public final WeightedRttWindow requestStats = new WeightedRttWindow();

    /**
     * 维护长链请求类型为1的耗时
     */
    public final WeightedRttWindow typeOneStats = new WeightedRttWindow();

    /**
     * 维护长链请求类型为4的耗时
     */
    public final WeightedRttWindow typeFourStats = new WeightedRttWindow();

    /**
     * 维护长连接交互的包的间隔
     */
    public final WeightedRttWindow intervalStats = new WeightedRttWindow();

    /**
     * 维护ping的耗时
     */
    public final WeightedRttWindow pingStats = new WeightedRttWindow();

    /**
     * Receives every report built here; setMonitor must have been called before evaluateAndReport
     * gets past its sample and throttle checks.
     */
    public QuicTcpRttMonitor monitor;
    /**
     * Timestamp of the last report sent, taken from the report itself; it is compared against now
     * and resetTime to space out reports.
     */
    public long lastReportTime;
    /**
     * Set by reset; a value later than lastReportTime means a reset happened since the last
     * report.
     */
    public long resetTime;
    /**
     * Counts request samples accepted since the last report or reset; ping and interval samples do
     * not raise it.
     */
    public int requestCount;

    public LongLinkMonitor() {
    }

    /**
     * Holder idiom: the JVM creates the instance when this class is first initialized, on the
     * first getInstance call.
     */
    public static final class InstanceHolder {
        public static final LongLinkMonitor instance = new LongLinkMonitor();
    }

    public static LongLinkMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public final void setMonitor(@NonNull QuicTcpRttMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * 添加一次ping消息耗时
     *
     * @param pingValue 进行ping操作的耗时
     */
    public final void addPingSample(double pingValue) {
        // Ping samples only need to be positive; unlike the other two inputs they have no upper
        // bound.
        if (pingValue <= 0) {
            return;
        }
        RttSample sample = new RttSample(pingValue);
        pingStats.add(sample, 16);
        evaluateAndReport();
    }

    /**
     * 添加长连包间隔数据
     *
     * @param intervalValue 包间隔
     */
    public final void addIntervalSample(double intervalValue) {
        // Values at or below zero or above 180000.0 are dropped before they reach the window or
        // trigger an evaluation.
        if (intervalValue <= 0 || intervalValue > 180000.0) {
            return;
        }
        RttSample sample = new RttSample(intervalValue);
        intervalStats.add(sample, 16);
        evaluateAndReport();
    }

    /**
     * 添加长连请求耗时
     *
     * @param requestValue 长连请求耗时
     * @param msgType      消息的指定内容
     */
    public final void addRequestSample(double requestValue, String msgType) {
        if (requestValue <= 0 || requestValue > 180000.0) {
            return;
        }

        // RttSample derives its category from msgType; every accepted sample goes into
        // requestStats, and category 1 or 4 also goes into the matching per-type window.
        RttSample sample = new RttSample(requestValue, msgType);
        requestStats.add(sample, 16);
        if (sample.getCategory() == 1) {
            typeOneStats.add(sample, 16);
        } else if (sample.getCategory() == 4) {
            typeFourStats.add(sample, 16);
        }
        requestCount++;
        evaluateAndReport();
    }

    public final void evaluateAndReport() {
        // Only request samples are counted here, so pings and intervals alone never produce a
        // report.
        if (requestStats.getCount() < 4) {
            // 样本不足，不需要计算
            return;
        }

        long now = MonitorUtils.getCurrentTime();
        // Example: with 16 request samples, within 10000 of the last report and no reset,
        // requestCount must reach 9, since 16 >> 1 is 8.
        if (now - lastReportTime <= 10000L &&
                resetTime - lastReportTime <= 0 &&
                requestCount <= requestStats.getCount() >> 1) {
            // 距离上一个报告太短，且没有reset，且新增请求不超过样本数的一半。
            return;
        }

        // The new report supplies the timestamp and network type used to weight every window
        // average, so all values in one report share them.
        LongLinkReport report = new LongLinkReport();
        long timeMills = report.getTimestamp();
        int netType = report.getNetType();

        NetMonitorStatus status;
        // When the network is unavailable the averages are skipped, and the report keeps zeros
        // with status OFFLINE.
        if (!NetworkUtils2.isNetworkAvailable()) {
            status = NetMonitorStatus.OFFLINE;

        } else {
            report.rttValue = requestStats.getWeightedAverage(netType, timeMills);
            // A per-type average needs 4 samples of that type; otherwise its report field stays 0.
            if (typeOneStats.getCount() >= 4) {
                report.typeOneValue = typeOneStats.getWeightedAverage(netType, timeMills);
            }
            if (typeFourStats.getCount() >= 4) {
                report.typeFourValue = typeFourStats.getWeightedAverage(netType, timeMills);
            }
            report.intervalValue = intervalStats.getWeightedAverage(netType, timeMills);
            report.pingValue = pingStats.getWeightedAverage(netType, timeMills);

            // An average under 1 is treated as no usable data; then getThresholdTimeSecond is
            // checked before getThresholdTimeFirst, giving GOOD, MODERATE, otherwise BAD.
            if (report.rttValue < 1) {
                status = NetMonitorStatus.UNKNOWN;
            } else if (report.rttValue < NetMonitorConfig.getInstance().getThresholdTimeSecond()) {
                status = NetMonitorStatus.GOOD;
            } else if (report.rttValue < NetMonitorConfig.getInstance().getThresholdTimeFirst()) {
                status = NetMonitorStatus.MODERATE;
            } else {
                status = NetMonitorStatus.BAD;
            }
        }

        status.toString();
        report.status = status;
        monitor.onReport(report);
        // Storing the report's time and zeroing requestCount restart the spacing check for the
        // next report.
        lastReportTime = timeMills;
        requestCount = 0;
    }

    /**
     * Clears all five windows but keeps lastReportTime, so resetTime now exceeds it and the first
     * evaluation with 4 new request samples reports immediately.
     */
    public final void reset() {
        requestStats.clear();
        typeOneStats.clear();
        typeFourStats.clear();
        intervalStats.clear();
        pingStats.clear();
        resetTime = MonitorUtils.getCurrentTime();
        requestCount = 0;
    }
}
