/*
 * Sends lifecycle metrics and tracking events for a container and keeps track of whether it is in
 * the foreground. onForeground and onBackground write the "is_foreground" flag that
 * StatisticWebPageObserver reads when a page finishes. If the page finished in the background,
 * that observer leaves a Runnable under StatisticPlugin.RUNNABLE_REPORT_KEY, and onForeground runs
 * it once and then removes it.
 */
package com.meituan.android.internationalBase.neo.base.plugin.command;

import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.framework.report.type.MetricReport;
import com.meituan.android.internationalBase.neo.framework.report.type.ReportBuilder;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleAdapter;

/**
 * Neo 容器生命周期观察者
 */
public final class StatisticContainerObserver extends ContainerLifeCycleAdapter {


    @Override
    public void onInit(BridgeContext bridgeContext) {
        // Every init sends this metric, with the preload flag added as an extra value.
        MetricReport metricReport = MetricReport.create();
        metricReport.setContext(bridgeContext);
        metricReport.put("b_pay_neo_init_sc", "lifecycle");
        metricReport.put(bridgeContext.getParams().getConfig().isPreload(), "isPreLoad");
        metricReport.send();
        // For a preloaded container the neo_create report is skipped here. onCreate sends the same
        // neo_create report and event each time it is called, preloaded or not.
        if (!bridgeContext.getParams().getConfig().isPreload()) {
            //埋点上报
            ReportBuilder reportBuilder = ReportBuilder.create();
            reportBuilder.setContext(bridgeContext);
            reportBuilder.setName("neo_create");
            reportBuilder.send();
            Lx lx = Lx.create();
            Lx.LogType logType = Lx.LogType.SC;
            lx.setLogType(logType);
            lx.setContext(bridgeContext);
            lx.setBid("b_pay_neo_create_sc");
            lx.send();
        }
    }

    @Override
    public void onCreate(BridgeContext bridgeContext) {
        ReportBuilder reportBuilder = ReportBuilder.create();
        reportBuilder.setContext(bridgeContext);
        reportBuilder.setName("neo_create");
        reportBuilder.send();
        Lx lx = Lx.create();
        Lx.LogType logType = Lx.LogType.SC;
        lx.setLogType(logType);
        lx.setContext(bridgeContext);
        lx.setBid("b_pay_neo_create_sc");
        lx.send();
    }


    /**
     * 回到前台时，执行暂存的 show 上报
     */
    @Override
    public void onForeground(BridgeContext bridgeContext) {
        //标记正在前台
        bridgeContext.getDataContainer().put("is_foreground", Boolean.TRUE);
        // Runs the deferred show report and then removes it, so a later return to the foreground
        // does not report show a second time.
        Object object = bridgeContext.getDataContainer().get(StatisticPlugin.RUNNABLE_REPORT_KEY);
        if (object instanceof Runnable) {
            ((Runnable) object).run();
            //移除runnable
            bridgeContext.getDataContainer().remove(StatisticPlugin.RUNNABLE_REPORT_KEY);
        }
    }
    @Override
    public void onBackground(BridgeContext bridgeContext) {
        //标记不在前台
        bridgeContext.getDataContainer().put("is_foreground", Boolean.FALSE);
    }

}
