/*
 * Runs one of four actions on its target, chosen by type: 0 flushes a DNS monitor's pending
 * records and 2 calls videoPause on a video component. Type 1 and every other value pass the
 * target to a static method of its class.
 */
package com.dianping.monitor.impl;

import com.facetec.sdk.cr;
import com.sankuai.sailor.baseadapter.mach.component.video.MPVideoComponent;
import com.tencent.cloud.tuikit.engine.base.SystemInfoAndroid;

import java.util.LinkedList;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * The target must have the class that the branch for this type casts to, or run throws
     * ClassCastException.
     */
    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                DNSMonitorService service = (DNSMonitorService) this.target;
                // The snapshot is taken before the clear, so the queued ReportTask keeps the
                // records after pendingRecords is emptied; the report itself runs on the executor,
                // not on this thread.
                synchronized (service.lock) {
                    if (!service.pendingRecords.isEmpty()) {
                        LinkedList queue = new LinkedList<>();
                        queue.addAll(service.pendingRecords);
                        service.pendingRecords.clear();
                        DNSMonitorService.executor.execute(service.new ReportTask(queue));
                    }
                }
                // Cleared after the lock is released, whether or not anything was pending.
                service.flushScheduled.set(false);
                return;
            }
            case 1:
                cr.l((cr) this.target);
                return;
            case 2:
                ((MPVideoComponent) this.target).videoPause();
                return;
            default:
                SystemInfoAndroid.a((SystemInfoAndroid) this.target);
                return;
        }
    }
}
