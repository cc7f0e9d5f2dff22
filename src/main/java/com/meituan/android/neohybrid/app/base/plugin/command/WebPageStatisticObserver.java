/*
 * Reports web page load statistics for a container. The first onPageFinished call takes one of two
 * paths. On a 200 code it marks load_finish, reports page finish, and then either reports show at
 * once or defers it as a runnable until the container is back in the foreground. Any other code
 * reports an error instead. Later calls are ignored through loadCount, while onReceivedError
 * reports on every call without that guard.
 */
package com.meituan.android.neohybrid.app.base.plugin.command;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.app.base.service.AnalyticsReporter;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.framework.context.WebPageContext;
import com.meituan.android.neohybrid.protocol.context.INeoContext;
import com.meituan.android.neohybrid.protocol.lifecycle.BaseWebPageLifeCycleObserver;

import java.util.Collections;

public final class WebPageStatisticObserver extends BaseWebPageLifeCycleObserver {

    /**
     * Number of onPageFinished calls seen; only the call that brings it to 1 produces reports.
     */
    public int loadCount;

    public WebPageStatisticObserver() {
    }

    /**
     * Milliseconds since the timestamp stored under neo_container_create_timestamp, as a float; -1
     * when the value is missing or not a Long. For example, a stored 1000 read at 1250 gives 250.
     */
    public static float getElapsedTime(INeoContext context) {
        Object createTimestamp = context.getContainerData().get("neo_container_create_timestamp");
        if (createTimestamp instanceof Long) {
            return System.currentTimeMillis() - ((Long) createTimestamp).longValue();
        }
        return -1.0f;
    }

    /**
     * Sends one event and one metric with the same payload of duration, code and message; the
     * metric also carries the elapsed time as its single value.
     */
    public static void reportEvent(INeoContext context, String str, String str2, int i, String str3) {
        AnalyticsReporter reportService = (AnalyticsReporter) context.getHybrid().getServices().getReportService();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("duration", Float.valueOf(getElapsedTime(context)));
        jsonObject.addProperty("code", Integer.valueOf(i));
        jsonObject.addProperty("message", str3);
        reportService.logEvent(context, "pay", null, "SC", "c_pay_neo", str, jsonObject, null);
        reportService.reportMetric(context, str2, jsonObject, Collections.singletonList(getElapsedTime(context)));
    }

    @Override
    public final void onPageFinished(WebPageContext webPageContext, int i, String str) {
        // 防止重复统计
        if (++this.loadCount > 1) {
            return;
        }
        INeoContext context = webPageContext.getNeoContext();
        if (200 == i) {
            //  b_pay_neo_page_finish_sc 事件 : 上报前端加载页面结束的事件
            AnalyticsReporter reportServiceImpl = (AnalyticsReporter) ((NeoContext) context).getHybrid().getServices().getReportService();
            reportServiceImpl.putExtra(context, "load_finish", Boolean.TRUE);
            reportEvent(context, "b_pay_neo_page_finish_sc", "neo_page_finish", i, str);
            // b_pay_neo_show_sc : 上报前端显示结束的事件
            // 当前处于后台, 需要等待回到前台时, 统计 show
            if (((NeoContext) context).getContainerData().get("is_foreground") instanceof Boolean && ((Boolean) ((NeoContext) context).getContainerData().get("is_foreground"))) {
                reportEvent(context, "b_pay_neo_show_sc", "neo_show", i, str);
            } else {
                ((NeoContext) context).getContainerData().put(StatisticPlugin.SHOW_REPORT_KEY, new ShowReportRunnable(this, context, i, str));
            }
        } else {
            // 页面加载失败
            reportEvent(context, "b_pay_neo_error_sc", "neo_error", i, str);
        }
    }

    @Override
    public final void onReceivedError(WebPageContext webPageContext, int i, String str) {
        INeoContext context = webPageContext.getNeoContext();
        AnalyticsReporter reportServiceImpl = (AnalyticsReporter) ((NeoContext) context).getHybrid().getServices().getReportService();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", Integer.valueOf(i));
        jsonObject.addProperty("message", str);
        reportServiceImpl.logEvent(context, "pay", null, "SC", "c_pay_neo", "b_pay_neo_error_sc", jsonObject, null);
        reportServiceImpl.reportMetric(context, "neo_error", jsonObject, null);
    }
}
