/*
 * Sends one monitoring event per aggregated component hit: a single count metric plus dimensions
 * that identify the component and the request. ComponentHitTracker builds the entry list and runs
 * this task on BackgroundExecutor.
 */
package com.sankuai.sailor.homepage.k3.statistics.componenthit;

import java.util.HashMap;
import java.util.List;

import com.sankuai.sailor.flash.monitor.EventPayloadReporter;
import com.sankuai.sailor.homepage.k3.statistics.componenthit.ComponentHitTracker.HitEntry;

/**
 * 组件命中上报任务（每条命中记录上报一次事件）
 */
public final class ComponentHitReporter implements Runnable {

    public final List<HitEntry> hits;
    public final String requestType;
    public final int requestEvent;

    public ComponentHitReporter(List<HitEntry> hits, String requestType, int requestEvent) {
        this.hits = hits;
        this.requestType = requestType;
        this.requestEvent = requestEvent;
    }

    @Override
    public final void run() {
        // An empty list makes run do nothing. Each entry gets its own report call, so three
        // entries produce three events.
        for (HitEntry hit : hits) {
            // 第一个 Map 为事件指标；第二个 Map 为事件维度
            HashMap<String, Object> metrics = new HashMap<>(1);
            metrics.put("Sailor_c_componentHit", hit.hitCount);
            // These are seven dimension keys. requestType and requestEvent repeat on every event
            // from this task, while the other five come from each entry.
            HashMap<String, Object> dims = new HashMap<>(7);
            dims.put("componentId", hit.componentId);
            dims.put("section", hit.section);
            dims.put("requestType", requestType);
            dims.put("requestEvent", requestEvent);
            dims.put("data_id", hit.dataId);
            dims.put("builder_id", hit.builderId);
            dims.put("module_id", hit.moduleId);
            EventPayloadReporter.report((HashMap) metrics, dims);
        }
    }
}
