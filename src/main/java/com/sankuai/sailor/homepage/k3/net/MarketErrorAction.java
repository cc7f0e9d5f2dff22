/*
 * Handles a failed market request. It logs the elapsed time, request type, event and the
 * throwable's message, and marks the meter error step when metering is on. It then reports a
 * request error and an "error" header outcome to the monitor. Start time and foreground state come
 * from one-slot arrays that MarketStartAction writes when given the same instances, so that action
 * must have run first.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

import rx.functions.Action1;

/**
 * Action1：market 请求失败回调处理
 * 记录错误日志、上报失败统计与监控
 */
public final class MarketErrorAction implements Action1<Throwable> {

    @NonNull
    public final K3HomePageRepository repo;
    @NonNull public final long[] startTimes;
    @NonNull
    public final String requestType;
    public final int requestEvent;
    public final boolean meterEnabled;
    @NonNull public final boolean[] foregroundFlags;

    public MarketErrorAction(@NonNull K3HomePageRepository repo, @NonNull long[] startTimes,
                      @NonNull String requestType, int requestEvent, boolean meterEnabled,
                      @NonNull boolean[] foregroundFlags) {
        this.repo = repo;
        this.startTimes = startTimes;
        this.requestType = requestType;
        this.requestEvent = requestEvent;
        this.meterEnabled = meterEnabled;
        this.foregroundFlags = foregroundFlags;
    }

    @Override
    public void call(Throwable throwable) {
        // getMessage may return null, which string concatenation logs as "null".
        final String errMsg = throwable.getMessage();
        long timeCost = System.currentTimeMillis() - startTimes[0];
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "market request error cost: " + timeCost
                + ", requestType: " + requestType
                + ", requestEvent: " + requestEvent + ", errorMsg:" + errMsg);
        if (meterEnabled) {
            CHomepageMeter.recordStep("requestMarket->error");
        }
        // Elapsed time is computed again here, so it can be a few milliseconds larger than the
        // logged timeCost.
        HomePageMonitor.reportInfoRequestError(requestEvent, System.currentTimeMillis() - startTimes[0], requestType, errMsg,
                foregroundFlags[0]);
        HomePageMonitor.reportHeaderResponseDataAvailable(
                0,
                requestEvent,
                "error",
                requestType
        );
    }
}
