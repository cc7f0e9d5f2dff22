/*
 * Runs at the start of a market request. It writes the current time into startTimes[0] and the
 * foreground state into foregroundFlags[0]. It marks the meter start step when metering is on and
 * reports the start with the market params. The success and error actions read these slots, so
 * this must run before them.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.NonNull;

import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

import rx.functions.Action0;

/**
 * Action0：market 请求开始时回调
 * 记录开始时间、前后台状态，以及上报请求启动统计
 */
public final class MarketStartAction implements Action0 {

    @NonNull
    public final K3HomePageRepository repo;
    @NonNull public final long[] startTimes;
    @NonNull public final boolean[] foregroundFlags;
    public final boolean meterEnabled;
    @NonNull
    public final String requestType;
    public final int requestEvent;
    @NonNull
    public final K3HomeRequestParams pageState;

    public MarketStartAction(@NonNull K3HomePageRepository repo, @NonNull long[] startTimes,
                      @NonNull boolean[] foregroundFlags, boolean meterEnabled,
                      @NonNull String requestType, int requestEvent,
                      @NonNull K3HomeRequestParams pageState) {
        this.repo = repo;
        this.startTimes = startTimes;
        this.foregroundFlags = foregroundFlags;
        this.meterEnabled = meterEnabled;
        this.requestType = requestType;
        this.requestEvent = requestEvent;
        this.pageState = pageState;
    }

    @Override
    public void call() {
        // Slot 0 is overwritten on every call, so running this again restarts the timer.
        startTimes[0] = System.currentTimeMillis();
        // Captured once here, so the finish and error reports describe the state when the request
        // began.
        foregroundFlags[0] = BaselineState.getEnvironment().isForeground();
        if (meterEnabled) {
            CHomepageMeter.recordStep("requestMarket->start");
        }
        HomePageMonitor.reportInfoRequestStart(requestType, requestEvent, pageState.marketParams);
    }
}
