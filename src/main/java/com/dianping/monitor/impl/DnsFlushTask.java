/*
 * Moves a DNS monitor service's pending records into a fresh queue under the service lock, hands
 * that queue to a ReportTask on the shared executor, and then clears the service's flushScheduled
 * flag.
 */
package com.dianping.monitor.impl;

import java.util.LinkedList;

public final class DnsFlushTask implements Runnable {
    public final DNSMonitorService service;

    public DnsFlushTask(DNSMonitorService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (this.service.lock) {
            if (!this.service.pendingRecords.isEmpty()) {
                LinkedList queue = new LinkedList<>();
                queue.addAll(this.service.pendingRecords);
                this.service.pendingRecords.clear();
                DNSMonitorService.executor.execute(this.service.new ReportTask(queue));
            }
        }
        this.service.flushScheduled.set(false);
    }
}
