package com.sankuai.waimai.machpro.monitor;

import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;

import java.util.HashMap;
import java.util.List;

/**
 * The host's reporting channels for the engine's errors, metrics, logs and first-screen times.
 */
public interface MonitorAdapter {

    void reportCustomError(String errLogTag, List throwables, HashMap info);

    void reportCustomMetrics(HashMap points, HashMap info);

    void reportImageDrawException(String message);

    void reportLogan(int l1Index, String l2Index, String log);

    void reportMetrics(PerfTimer timer);

    void reportFFP(FFPReportListener.IReportEvent event, HashMap params);
}
