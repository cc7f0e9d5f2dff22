/*
 * Wraps an AtomicBoolean that markOnce turns from false to true at most once; the constructor's
 * thresholds and monitor are not stored.
 */
package com.dianping.nvnetwork.shark.monitor.shortlink;

import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OneShotFlag {

    public final AtomicBoolean flag;

    public OneShotFlag(double goodThreshold, double thresholdFirst, double badThreshold, QuicTcpRttMonitor monitor) {
        this.flag = new AtomicBoolean();
    }

    public final void markOnce() {
        flag.compareAndSet(false, true);
    }

}
