/*
 * Reports two model-view events for the first-launch guide: one when its request starts, and one
 * carrying its outcome. Both methods tag the event with the shared CID and a page key derived from
 * whatever activity the tracker reports as current, so the event belongs to the page on screen at
 * call time.
 */
package com.sankuai.sailor.market.marketing.lxreport;

import android.app.Activity;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 首启导流（traffic haven guide）事件上报：请求开始与结果，标记在当前页面上。
 */
public final class GuideLxReporter {

    /**
     * Both guide events are sent under this id, paired with the current page's key.
     */
    public static final String CID = "c_sailor_c_tdbu4l8e";

    /**
     * 上报导流请求开始（无额外参数）
     */
    public static void reportGuideStart() {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);
        JudasManualManager.EventBuilder model =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_guide_start_mv", CID, activityKey);
        model.commitDefault();
    }

    /**
     * 上报导流结果
     *
     * @param showContent    下发的落地链接，失败时为空
     * @param strategySource 命中的策略来源
     * @param success        结果，true 上报 "1"，false 上报 "0"
     */
    public static void reportGuideResult(String showContent, String strategySource, boolean success) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);

        Map<String, Object> labels = new HashMap<>();
        labels.put("result", success ? "1" : "0");
        // Null show content and strategy source are sent as empty strings, so all three labels are
        // always present.
        labels.put("show_content", showContent == null ? "" : showContent);
        labels.put("strategy_source", strategySource == null ? "" : strategySource);

        JudasManualManager.EventBuilder builder =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_guide_result_mv", CID, activityKey);
        // The labels must be added before commitDefault, or the result event would go out without
        // them.
        builder.addLabels(labels);
        builder.commitDefault();
    }
}
