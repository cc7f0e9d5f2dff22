/*
 * Reports container lifecycle statistics and keeps the foreground flag that page statistics read.
 * On init it always logs the init code and metric. It logs the create event and metric only for a
 * container that was not preloaded; a preloaded one gets them in onCreateFromPreload instead.
 * Pause and resume toggle is_foreground in the container data, and resume runs any show report
 * that was deferred under StatisticPlugin.SHOW_REPORT_KEY while the page finished in the
 * background.
 */
package com.meituan.android.neohybrid.app.base.plugin.command;

import com.meituan.android.neohybrid.app.base.service.AnalyticsReporter;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.lifecycle.BaseContainerLifeCycleObserver;

public final class ContainerStatisticObserver extends BaseContainerLifeCycleObserver {

    @Override
    public final void onContainerInit(NeoContext neoContext) {
        // 容器初始化时告知后台
        AnalyticsReporter reporter = (AnalyticsReporter) neoContext.getHybrid().getServices().getReportService();
        neoContext.getHybrid().getServices().getCodeLog().log("b_pay_neo_init_sc", new String[]{"COMMON"});
        reporter.reportMetric(neoContext, "neo_init", null, null);
        if (!neoContext.getContainerInfo().getParams().isPreload()) {
            reporter.logEvent(neoContext, "pay", null, "SC", "c_pay_neo", "b_pay_neo_create_sc", null, null);
            reporter.reportMetric(neoContext, "neo_create", null, null);
        }
    }

    @Override
    public final void onPause(NeoContext neoContext) {
        neoContext.getContainerData().put("is_foreground", Boolean.FALSE);
    }

    @Override
    public final void onCreateFromPreload(NeoContext neoContext) {
        AnalyticsReporter ReportServiceImpl = (AnalyticsReporter) neoContext.getHybrid().getServices().getReportService();
        ReportServiceImpl.logEvent(neoContext, "pay", null, "SC", "c_pay_neo", "b_pay_neo_create_sc", null, null);
        ReportServiceImpl.reportMetric(neoContext, "neo_create", null, null);
    }

    @Override
    public final void onResume(NeoContext neoContext) {
        neoContext.getContainerData().put("is_foreground", Boolean.TRUE);
        Object obj = neoContext.getContainerData().get(StatisticPlugin.SHOW_REPORT_KEY);
        // The pending show report runs once and is then removed, so a later resume does not report
        // show again; a missing or non-Runnable value is left alone.
        if (obj instanceof Runnable) {
            ((Runnable) obj).run();
            neoContext.getContainerData().remove(StatisticPlugin.SHOW_REPORT_KEY);
        }
    }
}
