/*
 * Reports the outcome of the first onCanvasError call seen by this instance, treating code 200 as
 * page finished and any other code as an error. On success it marks load_finish in report params
 * and storage and reports the finish event. It then reports the show event at once when
 * "is_foreground" is true, or stores a ShowStatisticTask for StatisticLifecycleObserver to run
 * later. onCanvasWarning reports every call as neo_error without a count limit or duration.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import com.sankuai.globalpay.service.container.neo.base.service.StorageServiceImpl;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;
import com.sankuai.globalpay.service.report.ReportParams;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.report.type.MonitorReport;

/**
 * web事件上报
 *
 */
public final class StatisticWebPageObserver extends WebPageLifecycleAdapter {

    /**
     * Per-instance counter; StatisticPlugin hands out a new observer each call, so the one-report
     * limit holds per observer.
     */
    public int loadCount;

    @Override
    public final void onCanvasError(com.meituan.msi.api.component.canvas.b canvasJsBridge, int i, String s) {
        //1、加载次数
        loadCount++;
        // Only the first call reports; on the second call loadCount is 2 and the method returns.
        if (loadCount > 1) {
            return;
        }
        // The value from b() must be a PageContext, and on the 200 path also a
        // NeoFrameworkContext, or a cast throws.
        PageContext context = (PageContext) canvasJsBridge.b();
        if (200 == i) {
            ReportParams.addReportParam(context, "load_finish", true);
            NeoFrameworkContext neoFrameworkContext = (NeoFrameworkContext) context;
            StorageServiceImpl storageService = (StorageServiceImpl)
                    neoFrameworkContext.getComponents().getYodaAction().getStorage();
            // getStorage must return a StorageServiceImpl; the value is written with 0 as the
            // first argument.
            storageService.putValue(
                    0, "load_finish", true);
            //2、页面加载完成
            reportEvent(context, "b_pay_neo_page_finish_sc", "neo_page_finish", i, s);
            //3、在前台时上报展示事件，否则回到前台时再上报
            if (neoFrameworkContext.getFrameworkContainer().get("is_foreground") instanceof Boolean
                    && (Boolean) neoFrameworkContext.getFrameworkContainer().get("is_foreground")) {
                reportEvent(context, "b_pay_neo_show_sc", "neo_show", i, s);
            } else {
                // A missing or non-Boolean flag also counts as not in the foreground; storing
                // replaces any task left earlier under the same key.
                neoFrameworkContext.getFrameworkContainer().put(StatisticPlugin.runnableReportKey,
                        new ShowStatisticTask(this, context, i, s));
            }
        } else {
            //4、加载失败才上报error事件
            reportEvent(context, "b_pay_neo_error_sc", "neo_error", i, s);
        }
    }

    /**
     * The monitor and Lx reports carry the same code and message; getDuration is called once for
     * each, so the two durations can differ slightly.
     */
    public static void reportEvent(
            PageContext context, String eventName, String metricName, int errorCode, String errorMsg) {
        MonitorReport monitorReport = MonitorReport.create();
        monitorReport.collectContext(context);
        monitorReport.setMetricName(metricName);
        monitorReport.putParam(errorCode, "code");
        monitorReport.putParam(errorMsg, "message");
        monitorReport.putParam(getDuration(context), "duration");
        monitorReport.fillParams();
        Lx lx = Lx.create();
        lx.setLogType(Lx.LogType.SC);
        lx.setPageContext(context);
        lx.setEventName(eventName);
        lx.putParam(errorCode, "code");
        lx.putParam(errorMsg, "message");
        lx.putParam(getDuration(context), "duration");
        lx.fillParams();
    }

    /**
     * Milliseconds since "neo_container_create_timestamp" as a float, e.g. stored 1000 and now
     * 3500 gives 2500.0; the value is -1 when the key is missing or not a Long.
     */
    public static float getDuration(PageContext context) {
        Object object = context.getFrameworkContainer().get("neo_container_create_timestamp");
        if (object instanceof Long) {
            return System.currentTimeMillis() - (Long) object;
        }
        return -1;
    }

    @Override
    public final void onCanvasWarning(com.meituan.msi.api.component.canvas.b canvasJsBridge, int i, String s) {
        // Unlike onCanvasError, each warning is reported, with no duration parameter.
        PageContext context = (PageContext) canvasJsBridge.b();
        MonitorReport monitorReport = MonitorReport.create();
        monitorReport.collectContext(context);
        monitorReport.setMetricName("neo_error");
        monitorReport.putParam(i, "code");
        monitorReport.putParam(s, "message");
        monitorReport.fillParams();
        Lx lx = Lx.create();
        lx.setLogType(Lx.LogType.SC);
        lx.setPageContext(context);
        lx.setEventName("b_pay_neo_error_sc");
        lx.putParam(i, "code");
        lx.putParam(s, "message");
        lx.fillParams();

    }

}
