package com.sankuai.waimai.daltavo.monitor;

import com.sankuai.waimai.machpro.monitor.MonitorAdapter;

import java.util.Map;

/**
 * The engine's monitor: the app's MonitorAdapter, which also takes metrics reported from outside
 * the engine with their tags.
 */
public interface DaltaVoMonitor extends MonitorAdapter {

    void reportMetrics(Map<String, Number> metrics, Map<String, String> tags);
}
