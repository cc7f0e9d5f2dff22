package com.sankuai.globalpay.launcher.webview;

import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.report.type.MonitorReport;

import java.util.HashMap;

/**
 * Reports a step of the cashier web page twice: as a statistics event under its bid and as a
 * monitor metric under its name, both with the page's tracking params.
 */
public final class CashierWebReport {

    public static void report(String bid, String metricName, HashMap params) {
        send(bid, metricName, params, null);
    }

    /**
     * The same, with the step's duration in milliseconds as the metric value and a "duration"
     * param.
     */
    public static void reportDuration(long duration, String bid, String metricName, HashMap params) {
        send(bid, metricName, params, duration);
    }

    private static void send(String bid, String metricName, HashMap params, Long duration) {
        Lx lx = Lx.create();
        lx.setBid(bid);
        if (params != null) {
            lx.putAllParams(params);
        }
        if (duration != null) {
            lx.putParam(duration, "duration");
        }
        lx.send();

        MonitorReport monitor = MonitorReport.create();
        monitor.setMetricName(metricName);
        if (params != null) {
            monitor.putAllParams(params);
        }
        if (duration != null) {
            monitor.setMetricValue((float) duration);
        }
        monitor.fillParams();
    }
}
