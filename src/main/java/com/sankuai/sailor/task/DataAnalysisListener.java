/*
 * Bridges the analysis manager's listener interface to the monitor reporter. Events are forwarded
 * unchanged and debug mode is always off. A fallback is reported as the fixed event
 * "data_analysis_fallback" with an empty map.
 */
package com.sankuai.sailor.task;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.data.analysis.AnalysisListener;

import java.util.HashMap;

public final class DataAnalysisListener implements AnalysisListener {
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void onEvent(String eventName, HashMap map) {
        MonitorReporter.getInstance().reportEvent(eventName, map);
    }

    @Override
    public void onFallback() {
        onEvent("data_analysis_fallback", new HashMap());
    }
}
