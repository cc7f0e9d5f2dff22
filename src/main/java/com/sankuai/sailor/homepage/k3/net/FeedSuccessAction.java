/*
 * Handles a completed feed response. On the first cacheable success it records the page data for
 * the grid strategy. It then marks the meter end step and refreshes the repository's last-update
 * time for page 0. Finally it classifies the response as error, preheat, success or empty, and
 * reports that with code, paging, shop count and trace id. The cacheWritten AtomicBoolean lets at
 * most one action holding that instance record page data. A null payload ends early with an
 * "error" report.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleData;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PageData;
import com.sankuai.sailor.flash.puzzle.Pagination;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.HomePageGridAbStrategy;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;

/**
 * Action1：feed 请求成功回调处理
 * 首次成功时记录 pageData、更新首页时间戳、上报成功统计
 */
public final class FeedSuccessAction implements Action1<BaseResponse<PuzzleResponse>> {

    @NonNull
    public final K3HomePageRepository repo;
    public final boolean shouldCache;
    @NonNull
    public final AtomicBoolean cacheWritten;
    public final long startTime;
    public final boolean meterEnabled;
    @NonNull
    public final K3HomeRequestParams pageState;

    public FeedSuccessAction(@NonNull K3HomePageRepository repo, boolean shouldCache, @NonNull AtomicBoolean cacheWritten, long startTime,
                      @NonNull long[] startTimes, boolean meterEnabled, @NonNull K3HomeRequestParams pageState,
                      @NonNull String sessionId) {
        this.repo = repo;
        this.shouldCache = shouldCache;
        this.cacheWritten = cacheWritten;
        this.startTime = startTime;
        this.meterEnabled = meterEnabled;
        this.pageState = pageState;
    }

    @Override
    public void call(BaseResponse<PuzzleResponse> response) {
        // The flag is only claimed when shouldCache is set and the code is 0. Failed or uncached
        // responses therefore leave it free for a later success, and compareAndSet lets exactly
        // one caller through.
        if (shouldCache && response != null && response.code == 0 && cacheWritten.compareAndSet(false, true)) {
            PuzzleResponse puzzleResponse = response.data;
            PageData pageData = puzzleResponse == null ? null : puzzleResponse.pageData;
            HomePageGridAbStrategy.recordFirstPageData(startTime, "feed", pageData);
        }
        if (meterEnabled) {
            CHomepageMeter.recordStep("requestFeed->end");
        }
        // The page-0 time refresh runs before the null-payload check, whichever outcome follows.
        if (K3HomeResponseUtils.getPageNo(response.data) == 0) {
            repo.mLastUpdateTime = System.currentTimeMillis();
        }

        if (response.data == null) {
            int requestPageNo = pageState.feedListParams.pageNo;
            int responsePageNo = K3HomeResponseUtils.getPageNo(response.data);
            HomePageMonitor.reportFeedResponseDataAvailable(
                    "error",
                    response.code,
                    false,
                    0,
                    "1",
                    responsePageNo,
                    ""
            );
            // Returning here means the classification below never touches a null payload.
            return;
        }

        // The defaults describe an empty response: no next page, zero shops, first-page flag "1",
        // status "empty" and a blank trace id. statusCode starts as the payload's own code.
        int statusCode = response.data.code;
        int pageNo = K3HomeResponseUtils.getPageNo(response.data);
        boolean hasNext = false;
        int shopCount = 0;
        String isFirstPage = "1";
        String status = "empty";
        String bizTraceId = "";

        // Module type 1 is read as the feed list; the market action reads type 0 as its header.
        ModuleWrapper feedWrapper = K3HomeResponseUtils.getModuleByType(response.data, 1);
        // preheat 模块：用 sceneCode 代替 code 上报，status=preheat
        Component preheatComp = PuzzleUtils.findComponent(feedWrapper, "kflexbox_sailor_c_area_preheat");
        // A preheat component takes priority over list content: status becomes "preheat" and the
        // shop count stays 0.
        if (preheatComp != null) {
            status = "preheat";
            if (preheatComp.jsonData != null && preheatComp.jsonData.isJsonObject()) {
                // statusCode is replaced only when the component's payload is a JSON object. The
                // call is given the key "sceneCode" and -9999 as its last argument.
                statusCode = com.facebook.react.o.d(
                        preheatComp.jsonData.getAsJsonObject(), "sceneCode", -9999);
            }
        } else if (feedWrapper != null && !feedWrapper.isEmpty()) {
            List<JsonObject> feedComps = feedWrapper.componentJSONObjectList;
            shopCount = feedComps != null ? feedComps.size() : 0;
            ModuleData meta = feedWrapper.moduleData;
            Pagination pagination = meta != null ? meta.pagination : null;
            if (pagination != null) {
                hasNext = pagination.hasMorePage;
                // Pagination from the module metadata overrides the page number taken from the
                // response.
                pageNo = pagination.pageNo;
            }
            status = "success";
            // The first-page flag depends on list size, not page number: 5 shops gives "1", 6
            // gives "0".
            isFirstPage = shopCount <= 5 ? "1" : "0";
            // The trace id is attached only on success.
            bizTraceId = repo.mBizTraceId;
        }

        HomePageMonitor.reportFeedResponseDataAvailable(status, statusCode, hasNext, shopCount, isFirstPage, pageNo, bizTraceId);
    }
}
