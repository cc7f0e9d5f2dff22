package com.sankuai.sailor.baseadapter.monitor.monitor_action;

import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.ReportNode;

/**
 * Outcome of matching a monitored node against the business-link rules.
 */
public interface ReportCallback {
    void onMatchSucceeded(ReportNode reportNode);

    void onMatchFailed(ReportNode reportNode);
}
