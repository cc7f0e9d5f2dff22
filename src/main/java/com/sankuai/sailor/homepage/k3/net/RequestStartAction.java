/*
 * Records the request start time into a caller-supplied one-slot holder and, when metering is on,
 * marks the feed start step.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.meituan.metrics.speedmeter.CHomepageMeter;

import rx.functions.Action0;

/**
 * 请求开始 Action
 */
public final class RequestStartAction implements Action0 {

    public final K3HomePageRepository repo;
    public final long[] startTimeHolder;
    public final boolean meterEnabled;

    public RequestStartAction(K3HomePageRepository repo,
                       long[] startTimeHolder,
                       boolean meterEnabled,
                       String requestType) {
        this.repo = repo;
        this.startTimeHolder = startTimeHolder;
        this.meterEnabled = meterEnabled;
    }

    @Override
    public final void call() {
        // Writing into the shared array lets any code holding the same array compute the elapsed
        // time later.
        startTimeHolder[0] = System.currentTimeMillis();
        if (meterEnabled) {
            CHomepageMeter.recordStep("requestFeed->start");
        }
    }
}
