/*
 * Handles a failed feed request. It logs the time elapsed since the start stored in startTimes[0]
 * and, when metering is on, marks an error step. If the failed request was for the first page, it
 * refreshes the repository's last-update time. It then reports an "error" feed outcome to the
 * monitor. It only reads the shared one-slot array, so the start time must already have been
 * written there.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.homepage.k3.model.FeedListParams;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

import rx.functions.Action1;

/**
 * Action1：feed 请求失败回调处理
 * 上报错误统计与性能指标，更新时间戳埋点
 */
public final class FeedErrorAction implements Action1<Throwable> {

    @NonNull
    public final K3HomePageRepository repo;
    /**
     * Single-slot holder read at index 0. If the slot was never written it holds 0, and elapsed
     * becomes the whole current epoch time.
     */
    @NonNull public final long[] startTimes;
    public final boolean meterEnabled;
    @NonNull
    public final K3HomeRequestParams pageState;

    public FeedErrorAction(@NonNull K3HomePageRepository repo, @NonNull long[] startTimes,
                    boolean meterEnabled, @NonNull K3HomeRequestParams pageState,
                    @NonNull String sessionId) {
        this.repo = repo;
        this.startTimes = startTimes;
        this.meterEnabled = meterEnabled;
        this.pageState = pageState;
    }

    @Override
    public void call(Throwable throwable) {
        long elapsed = System.currentTimeMillis() - startTimes[0];
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "feed request error cost: " + elapsed);
        if (meterEnabled) {
            CHomepageMeter.recordStep("requestFeed->error");
        }
        FeedListParams feedParams = pageState.feedListParams;
        // A missing feedListParams counts as page 0. So a first-page request and a request without
        // paging params both refresh mLastUpdateTime, even though the request failed.
        if (feedParams == null || feedParams.pageNo == 0) {
            repo.mLastUpdateTime = System.currentTimeMillis();
        }
        FeedListParams errorParams = pageState.feedListParams;
        // Same null fallback as above: no params means page 0 is reported.
        int currentPageNo = errorParams != null ? errorParams.pageNo : 0;
        // Everything except the page number is fixed: code 0, no next page, zero shops, first-page
        // flag "1" and an empty trace id.
        HomePageMonitor.reportFeedResponseDataAvailable(
                "error",
                0,
                false,
                0,
                "1",
                currentPageNo,
                ""
        );
    }
}
