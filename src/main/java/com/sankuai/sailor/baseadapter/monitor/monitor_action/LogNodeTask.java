/*
 * Carries one accepted event's bid, cid, timestamp and params onto MonitorManager2's executor, and
 * when run wraps them in a LogNode for the manager's matcher.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action;

import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.LogNode;

import java.util.Map;

public final class LogNodeTask implements Runnable {
    public final String bid;
    public final String cid;
    public final MonitorManager2 monitorManager;
    public final Map params;
    public final long timestamp;

    public LogNodeTask(MonitorManager2 monitorManager, String bid, String cid, long timestamp, Map params) {
        this.monitorManager = monitorManager;
        this.bid = bid;
        this.cid = cid;
        this.timestamp = timestamp;
        this.params = params;
    }

    @Override
    public final void run() {
        MonitorManager2 monitorManager = this.monitorManager;
        // When submitted by recordEvent, this runs on the manager's single executor thread, so the
        // matcher's pending-node map is touched by one thread at a time.
        monitorManager.matcher.handleLogNode(new LogNode(this.bid, this.cid, this.timestamp, this.params));
    }
}
