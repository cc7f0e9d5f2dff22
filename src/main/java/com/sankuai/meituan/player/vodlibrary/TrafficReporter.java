/*
 * Turns each flow-rate report into a custom traffic record for the metrics library, tagged with
 * the app state and the current page.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.app.Activity;

import com.meituan.android.aurora.ActivitySwitchMonitor;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.sankuai.meituan.player.vodlibrary.flowrate.FlowRateReporter;

import java.util.HashMap;

public final class TrafficReporter implements FlowRateReporter.FlowRateListener {
    public final ActivitySwitchMonitor activitySwitchMonitor = new ActivitySwitchMonitor();

    @Override
    public final void onFlowRate(FlowRateReporter.FlowRateInfo flowRateInfo) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("MTVOD_IS_BACKGROUND", Integer.valueOf(AppStateManager.getInstance().isBackground() ? 1 : 0));
        hashMap.put("MTVOD_IS_PREFETCH", Integer.valueOf(0));
        hashMap.put("enableBgPlay", Boolean.TRUE);
        Activity topActivity = this.activitySwitchMonitor.getTopActivity();
        hashMap.put("pageName", topActivity == null ? "null" : topActivity.getClass().getName());
        Metrics.getInstance().interceptCustomTraffic(new TrafficRecord(flowRateInfo.label, "vod", flowRateInfo.path, 0L, flowRateInfo.flowBytes, hashMap));
    }
}
