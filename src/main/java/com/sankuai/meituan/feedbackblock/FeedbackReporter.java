/*
 * Sends one timing record per call through Babel.logRT, tagged feedback_block on a fixed report
 * channel, with the value, optional details and extra fields attached. reportPageView turns a
 * PageViewEvent into such a record, using its load duration as the value and its FFP details as
 * details.
 */
package com.sankuai.meituan.feedbackblock;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报工具类
 */
public final class FeedbackReporter {

    /**
     * 上报时序信息
     *
     * @param value      当前功能准备好的时序信息
     * @param details    可选的详情
     * @param reportInfo 上报的附加数据
     */
    public static void reportFeedbackBlock(final long value, String details, Map reportInfo) {
        XLog.d("FeedbackBlock", "report", reportInfo, value);
        Log.Builder builder = new Log.Builder("")
                .reportChannel("prism-report-fsp")
                .lv4LocalStatus(true)
                .tag("feedback_block")
                .optional(reportInfo)
                .details(details)
                .value(value);
        Babel.logRT(builder.build());
    }

    /**
     * 生命周期首屏上报
     *
     * @param pageViewEvent 生命周期事件数据
     */
    public static void reportPageView(PageViewEvent pageViewEvent) {
        Map<String, Object> data = pageViewEvent.fillReportData(new HashMap<>());
        reportFeedbackBlock(pageViewEvent.loadDuration, pageViewEvent.ffpDetails, data);
    }
}
