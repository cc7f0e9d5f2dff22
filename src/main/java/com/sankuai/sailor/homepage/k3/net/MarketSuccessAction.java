/*
 * Handles a completed market response. It records first-page data once through the cacheWritten
 * flag, logs timing and marks the meter end step. It forwards any home popup component to the
 * resource-position API and reports the request finish with header and popup presence. It then
 * reports the header outcome as error, success or empty, and finally reloads a layout sample rate.
 * Timing and foreground state come from the one-slot arrays set at request start.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PageData;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.HomePageGridAbStrategy;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.market.marketing.resourcePosition.api.ResPosAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;

/**
 * Action1：market 请求成功回调处理
 * 首次成功时记录 pageData、处理弹窗数据、上报成功统计
 */
public final class MarketSuccessAction implements Action1<BaseResponse<PuzzleResponse>> {

    @NonNull
    public final K3HomePageRepository repo;
    @NonNull
    public final AtomicBoolean cacheWritten;
    public final long startTime;
    @NonNull public final long[] startTimes;
    @NonNull
    public final K3HomeRequestParams pageState;
    @NonNull
    public final String requestType;
    public final int requestEvent;
    public final boolean meterEnabled;
    @NonNull public final boolean[] foregroundFlags;

    public MarketSuccessAction(@NonNull K3HomePageRepository repo, @NonNull AtomicBoolean cacheWritten, long startTime,
                        @NonNull long[] startTimes, @NonNull K3HomeRequestParams pageState,
                        @NonNull String requestType, int requestEvent, boolean meterEnabled,
                        @NonNull boolean[] foregroundFlags) {
        this.repo = repo;
        this.cacheWritten = cacheWritten;
        this.startTime = startTime;
        this.startTimes = startTimes;
        this.pageState = pageState;
        this.requestType = requestType;
        this.requestEvent = requestEvent;
        this.meterEnabled = meterEnabled;
        this.foregroundFlags = foregroundFlags;
    }

    @Override
    public void call(BaseResponse<PuzzleResponse> baseResponse) {
        // Unlike the feed action there is no shouldCache gate. Any response with code 0 may claim
        // the flag, and only the first claimant records.
        if (baseResponse != null && baseResponse.code == 0 && cacheWritten.compareAndSet(false, true)) {
            PuzzleResponse puzzleResponse = baseResponse.data;
            PageData pageData = puzzleResponse == null ? null : puzzleResponse.pageData;
            HomePageGridAbStrategy.recordFirstPageData(startTime, "market", pageData);
        }
        // Cost is measured from startTimes[0]; the startTime field is used only for the page-data
        // record.
        long timeCost = System.currentTimeMillis() - startTimes[0];
        // defaultIndex is printed twice, as the count and as firstLoadCount.
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "market request successful count: " + pageState.defaultIndex
                + ", cost: " + timeCost
                + ", requestType: " + requestType
                + ", requestEvent: " + requestEvent
                + ", data: " + baseResponse.data + ", firstLoadCount: " + pageState.defaultIndex);
        if (meterEnabled) {
            CHomepageMeter.recordStep("requestMarket->end");
        }
        // Module type 0 is the market header. Whether it is non-empty drives both the finish
        // report and the success/empty choice below.
        ModuleWrapper marketHeader = K3HomeResponseUtils.getModuleByType(baseResponse.data, 0);

        // The popup is searched for only in the float module; a null payload yields no popup.
        Component popupComp = baseResponse.data == null ? null
                : PuzzleUtils.findComponent(baseResponse.data.moduleFloat, "mach_pro_sailor_c_home_page_pop");
        if (popupComp != null) {
            // Passes the popup's JSON, the request event and the component's dataId.
            ResPosAPI.instance.processHomePopData(popupComp.jsonData, requestEvent, popupComp.dataId);
        }

        HomePageMonitor.reportInfoRequestFinish(
                requestType,
                requestEvent,
                marketHeader != null && !marketHeader.isEmpty(),
                popupComp != null,
                timeCost,
                popupComp != null ? popupComp.dataId : null,
                foregroundFlags[0]
        );

        // Outcome order: a null payload is "error" with the envelope code. A non-empty header is
        // "success". Anything else, including a payload without a header, is "empty" with code 0.
        if (baseResponse.data == null) {
            HomePageMonitor.reportHeaderResponseDataAvailable(baseResponse.code, requestEvent, "error", requestType);
        } else if (marketHeader != null && !marketHeader.isEmpty()) {
            HomePageMonitor.reportHeaderResponseDataAvailable(0, requestEvent, "success", requestType);
        } else {
            HomePageMonitor.reportHeaderResponseDataAvailable(0, requestEvent, "empty", requestType);
        }

        // Runs on every path, since no branch above returns early.
        ShopCardLayoutUtils.loadSampleRateFromHorn();
    }
}
