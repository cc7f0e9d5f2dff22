/*
 * Fallback for fetchAdid: five seconds after scheduling, it delivers an empty adid and a 0.0
 * adidComplete metric, unless AdidReadHandler has already claimed the shared called flag.
 */
package com.sankuai.sailor.market.marketing;

import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdidTimeoutTask implements Runnable {
    public final AtomicBoolean called;
    public final AdidReader.AdidCallback callback;

    public AdidTimeoutTask(AtomicBoolean called, AdidReader.AdidCallback callback) {
        this.called = called;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (called.compareAndSet(false, true)) {
            TrafficMonitor.getInstance().postEvent("adidComplete", 0.0F);
            callback.onAdidRead("");
        }
    }
}
