/*
 * Scheduled poll step for NetStatusMonitor. Each run fires the current listener's onTick only
 * while status is 0 or 2, and skips when no listener is set.
 */
package com.sankuai.meituan.mtplayer.streamlake;

public final class StatusPollTask implements Runnable {
    public final NetStatusMonitor monitor;
    public StatusPollTask(NetStatusMonitor m) { this.monitor = m; }

    @Override public final void run() {
        NetStatusMonitor m = monitor;
        if (m.status.get() == 2 || m.status.get() == 0) {
            NetStatusMonitor.StatusListener l = m.listener.get();
            if (l != null) l.onTick();
        }
    }
}
