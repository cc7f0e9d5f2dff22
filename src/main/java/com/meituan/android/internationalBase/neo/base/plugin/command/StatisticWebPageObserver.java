/*
 * Reports web page outcomes. The first onPageFinished reports page finish and show on status 200,
 * or an error for any other status, and every onPageError reports an error. The show report is
 * sent at once when the container's "is_foreground" flag is true. Otherwise it is parked as a
 * ShowReportRunnable for the container observer to run on the next foreground. Each report goes
 * out twice, as a named ReportBuilder report and as an Lx event with a bid, both carrying code and
 * message; page reports also carry the time since container creation.
 */
package com.meituan.android.internationalBase.neo.base.plugin.command;

import javax.net.ssl.HttpsURLConnection;

import com.meituan.android.internationalBase.neo.base.service.PageLoadService;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.PageContext;
import com.meituan.android.internationalBase.neo.framework.report.ReportExtras;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.framework.report.type.ReportBuilder;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;

/**
 * H5生命周期观察者
 */
public final class StatisticWebPageObserver extends WebPageLifeCycleAdapter {

    /**
     * 回调次数统计，page_finish、show 只上报一次
     */
    public int callCount;

    @Override
    public void onPageFinished(PageContext webPageContext, int statusCode, String desc) {
        // The counter is raised before the check, so only the first call reports; for example, a
        // second call raises callCount to 2 and returns.
        callCount++;
        if (callCount > 1) {
            //已经回调过，直接return
            return;
        }
        ActivityContext activityContext = webPageContext.getActivityContext();
        //状态码为200说明加载成功
        if (HttpsURLConnection.HTTP_OK == statusCode) {
            // A 200 status sets load_finish and notifies the page-load service before the finish
            // report is sent.
            ReportExtras.put(activityContext, "load_finish", Boolean.TRUE);
            // The activity context is used as the bridge context, whose data container holds the
            // foreground flag.
            BridgeContext bridgeContext = (BridgeContext) activityContext;
            PageLoadService pageLoadService = (PageLoadService) bridgeContext.getAppContext().getServiceManager().getPageLoadService();
            pageLoadService.onPageLoaded();
            reportPageEvent(activityContext, "b_pay_neo_page_finish_sc", "neo_page_finish", statusCode, desc);
            // A missing or non-Boolean flag counts as background, so before any onForeground call
            // the show report is deferred.
            if (bridgeContext.getDataContainer().get("is_foreground") instanceof Boolean && (Boolean) bridgeContext.getDataContainer().get("is_foreground")) {
                // 前台执行直接上报
                reportPageEvent(activityContext, "b_pay_neo_show_sc", "neo_show", statusCode, desc);
            } else {
                //切换后台，为bridgeContext添加runnable，在onForeground回调时上报
                bridgeContext.getDataContainer().put(StatisticPlugin.RUNNABLE_REPORT_KEY, new ShowReportRunnable(this, activityContext, statusCode, desc));
            }
        } else {
            // Any status other than 200 is reported as an error; no show report follows and
            // nothing is deferred.
            reportPageEvent(activityContext, "b_pay_neo_error_sc", "neo_error", statusCode, desc);
        }
    }

    @Override
    public void onPageError(PageContext webPageContext, int errorCode, String error) {
        ActivityContext activityContext = webPageContext.getActivityContext();
        ReportBuilder reportBuilder = ReportBuilder.create();
        reportBuilder.setContext(activityContext);
        reportBuilder.setName("neo_error");
        reportBuilder.put(errorCode, "code");
        reportBuilder.put(error, "message");
        reportBuilder.send();
        Lx lx = Lx.create();
        Lx.LogType logType = Lx.LogType.SC;
        lx.setLogType(logType);
        lx.setContext(activityContext);
        lx.setBid("b_pay_neo_error_sc");
        lx.put(errorCode, "code");
        lx.put(error, "message");
        lx.send();
    }

    /**
     * page finish、show 等事件埋点上报
     */
    public static void reportPageEvent(ActivityContext activityContext, String reportKey, String eventName, int statusCode, String desc) {
        ReportBuilder reportBuilder = ReportBuilder.create();
        reportBuilder.setContext(activityContext);
        reportBuilder.setName(eventName);
        reportBuilder.put(statusCode, "code");
        reportBuilder.put(desc, "message");
        reportBuilder.put(getCreateDuration(activityContext), "duration");
        reportBuilder.send();
        Lx lx = Lx.create();
        Lx.LogType logType = Lx.LogType.SC;
        lx.setLogType(logType);
        lx.setContext(activityContext);
        lx.setBid(reportKey);
        lx.put(statusCode, "code");
        lx.put(desc, "message");
        lx.put(getCreateDuration(activityContext), "duration");
        lx.send();
    }

    /**
     * 计算容器创建耗时
     */
    public static float getCreateDuration(ActivityContext activityContext) {
        Object obj = activityContext.getDataContainer().get("neo_container_create_timestamp");
        if (obj instanceof Long) {
            return System.currentTimeMillis() - (Long) obj;
        }
        return -1;
    }

}
