/*
 * Processes a successful feed response before it reaches later stages. It parses component pairs
 * in the header, body, footer and float modules. It passes the response to hit tracking and data
 * validation, each gated by its own switch, and preloads templates through the repository unless
 * the optimization flag is on. It then logs the timings and returns the same response object. The
 * tracker and validator receive the response only after all four modules have been parsed.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;
import com.sankuai.sailor.homepage.k3.statistics.componenthit.ComponentHitTracker;

import rx.functions.Func1;

/**
 * Func1：feed 请求成功后的组件解析、统计与模板预加载
 * 原样返回 PuzzleResponse
 */
public final class FeedResponseMapper implements Func1<PuzzleResponse, PuzzleResponse> {

    @NonNull
    public final K3HomePageRepository repo;
    @NonNull
    public final String sessionId;
    public final boolean meterEnabled;
    @NonNull
    public final K3HomeRequestParams pageState;

    public FeedResponseMapper(@NonNull K3HomePageRepository repo, @NonNull String sessionId,
                       boolean meterEnabled, @NonNull K3HomeRequestParams pageState) {
        this.repo = repo;
        this.sessionId = sessionId;
        this.meterEnabled = meterEnabled;
        this.pageState = pageState;
    }

    @Override
    public PuzzleResponse call(PuzzleResponse response) {
        // Start of the whole mapping; it is the base for both the pre-template cost and the total
        // cost in the log.
        long startTime = System.currentTimeMillis();

        // Switch values are read once per response, so a switch change takes effect from the next
        // response onward.
        boolean statEnabled = HomePageHornSwitches.isComponentHitEnabled();
        boolean dataValidateEnabled = HomePageHornSwitches.isComponentDataValidationEnabled();
        PuzzleUtils.parseComponentPairs(response.moduleHeader);
        PuzzleUtils.parseComponentPairs(response.moduleBody);
        PuzzleUtils.parseComponentPairs(response.moduleFooter);
        PuzzleUtils.parseComponentPairs(response.moduleFloat);

        // 组件命中统计
        ComponentHitTracker.reportFeed(response, sessionId, statEnabled);
        // 组件数据校验
        ComponentDataValidator.validateFeedResponse(response, sessionId, dataValidateEnabled);

        if (meterEnabled) {
            CHomepageMeter.recordStep("requestFeed->json");
        }

        long templateStart = System.currentTimeMillis();
        long templateEnd;
        // 优化开关关闭时才预加载 Flexbox 模板
        if (!HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext())) {
            repo.preloadTemplates(response);
        }
        // templateEnd is taken on both branches, so the logged template cost is close to zero when
        // preloading is skipped.
        templateEnd = System.currentTimeMillis();
        if (meterEnabled) {
            CHomepageMeter.recordStep("requestFeed->flexbox");
        }
        // Example: startTime 1000, templateStart 1030 and templateEnd 1080 log cost 30, template
        // cost 50 and total 80. The count printed is pageState.defaultIndex.
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "feed request successful count: "
                + pageState.defaultIndex
                + ", cost: " + (templateStart - startTime)
                + ", load Flexbox template cost: " + (templateEnd - templateStart)
                + ", total cost: " + (templateEnd - startTime)
                + ", reponse: " + response);
        // The same instance is returned, so later stages receive the response that was parsed
        // above.
        return response;
    }
}
