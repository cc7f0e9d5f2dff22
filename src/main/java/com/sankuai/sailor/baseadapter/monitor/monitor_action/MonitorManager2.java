/*
 * Process-wide singleton that filters analytics events and queues the accepted ones onto a single
 * background thread. On that thread, MonitorNodeMatcher checks each event against the configured
 * rules. Both matched nodes and expired unmatched nodes go to MonitorReporter.reportBusinessLink
 * and are logged with LOG_TAG. The pending-node map is created here but owned by the matcher from
 * then on.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.statistics.entity.EventName;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.horn.HornConfig;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.ReportNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

public final class MonitorManager2 {
    public static final String LOG_TAG = "MonitorManager_Event";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile MonitorManager2 instance;
    /**
     * One thread runs every LogNodeTask in order, which keeps the matcher's unsynchronized HashMap
     * consistent.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MonitorReporter reporter = MonitorReporter.getInstance();
    public final HornConfig hornManager = HornConfig.getInstance();
    public final MonitorNodeMatcher matcher;

    public MonitorManager2() {
        HashMap hashMap = new HashMap();
        // Success and failure are reported the same way; only the log text differs.
        this.matcher = new MonitorNodeMatcher(hashMap, new ReportCallback() {
            @Override
            public final void onMatchFailed(ReportNode reportNode) {
                MonitorManager2.this.reporter.reportBusinessLink(reportNode);
                TunnelLogger.logRawTagged(MonitorManager2.LOG_TAG, "上报匹配失败节点: " + reportNode);
            }

            @Override
            public final void onMatchSucceeded(ReportNode reportNode) {
                MonitorManager2.this.reporter.reportBusinessLink(reportNode);
                TunnelLogger.logRawTagged(MonitorManager2.LOG_TAG, "上报匹配成功节点: " + reportNode);
            }
        });
    }

    public static MonitorManager2 getInstance() {
        if (instance == null) {
            synchronized (MonitorManager2.class) {
                if (instance == null) {
                    instance = new MonitorManager2();
                }
            }
        }
        return instance;
    }

    public final void recordEvent(String eventType, String bid, String cid, @Nullable Map<String, Object> map) {
        // An event passes if it is CLICK, PAGE_VIEW or SC regardless of the Horn switch or cid.
        // MODEL_VIEW passes only when the feature switch is on and cid is non-empty. Examples:
        // MODEL_VIEW with an empty cid is dropped, and CLICK with an empty cid is queued.
        if ((!this.hornManager.isFeatureSwitch() || TextUtils.isEmpty(cid) || !Objects.equals(eventType, EventName.MODEL_VIEW.value())) && !Objects.equals(eventType, EventName.CLICK.value()) && !Objects.equals(eventType, EventName.PAGE_VIEW.value())) {
            if (!Objects.equals(eventType, EventName.SC.value())) {
                return;
            }
        }
        // The timestamp is taken on the caller's thread before queuing, so waiting in the queue
        // does not shift it.
        this.executor.execute(new LogNodeTask(this, bid, cid, System.currentTimeMillis(), map));
    }
}
