/*
 * Callback that NetStatusManager.setStatus runs with each new status.
 */
package com.dianping.nvnetwork.shark.monitor;

public interface NetStatusListener {
    void onStatusChanged(NetMonitorStatus newStatus);
}
