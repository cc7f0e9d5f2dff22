/*
 * Passes each traffic record that the network layer reports straight to the Metrics singleton,
 * which takes it in as custom traffic.
 */
package com.meituan.metrics.traffic.report;

import com.meituan.metrics.AbsNetReportProvider;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;

public class NetReportProviderImpl extends AbsNetReportProvider {

    @Override
    public void reportTraffic(TrafficRecord record) {
        Metrics.getInstance().interceptCustomTraffic(record);
    }
}
