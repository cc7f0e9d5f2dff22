/*
 * Runs event and global-parameter tasks on one background thread, in the order they are submitted.
 * Each bus has a random session id, a y connection, an encoder wrapping it and a FlowDispatcher.
 * registerFlow wraps a name and config in a SessionTimeTrackerFlow that shares the session id and
 * encoder. Registration and global-parameter setting both lock flowManager.
 */
package com.sankuai.sailor.market.marketing.monitor;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.y;
import com.google.zxing.aztec.encoder.a_2;
import com.meituan.android.yoda.fragment.face.a0;
import com.sankuai.sailor.market.marketing.monitor.flow.FlowDispatcher;
import com.sankuai.sailor.market.marketing.monitor.flow.MonitorFlow;
import com.sankuai.sailor.market.marketing.monitor.flow.SessionTimeTrackerFlow;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MonitorBus {
    /**
     * A single-thread executor keeps tasks serial and in FIFO order; nothing here shuts it down.
     */
    public final ExecutorService executor;

    public final String sessionId;

    public final y connection;

    public final a_2 encoder;

    public final FlowDispatcher flowManager;

    public final void postEvent(String key, float value, @Nullable Map<String, String> paramMap) {
        com.bumptech.glide.manager.d.g("postEvent: ".concat(key));
        // The map is copied so the caller's later changes don't reach the queued event, and null
        // stays null. The timestamp is taken on the posting thread, not when the task runs.
        Map<String, String> map = paramMap != null ? new HashMap(paramMap) : null;
        MonitorEvent event = new MonitorEvent(key, value, map, System.currentTimeMillis());
        a0 taskRunnable = new a0(this, event, 1);
        executor.execute(taskRunnable);
    }

    public MonitorBus() {
        executor = Executors.newSingleThreadExecutor();

        // A new id for each bus; TrafficMonitor makes one bus per singleton, so it has one id per
        // process.
        sessionId = UUID.randomUUID().toString();
        connection = new y(2);

        encoder = new a_2(connection);
        flowManager = new FlowDispatcher();
    }

    public final void registerFlow(Context context, String name, MonitorFlow.FlowConfig config) {
        SessionTimeTrackerFlow flow = new SessionTimeTrackerFlow(context, name, config, sessionId, encoder);
        // Locking flowManager keeps registration from overlapping MonitorTask, which holds the
        // same lock while setting a global param on the executor thread.
        synchronized(flowManager) {
            flowManager.registerFlow(flow);
        }
    }

    public final void setGlobalParam(String key, String value) {
        MonitorTask task = new MonitorTask(this, key, value, 0);
        executor.execute(task);
    }
}
