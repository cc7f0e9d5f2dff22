/*
 * Reports container lifecycle events and keeps the "is_foreground" flag that
 * StatisticWebPageObserver reads. onInit always reports init with the preload flag and, for
 * containers that are not preloaded, also reports neo_create and b_pay_neo_create_sc; onStart
 * reports those two on every call. onPause sets the flag to true, onStop sets it to false, and
 * onPause also runs and removes any Runnable the web page observer left under runnableReportKey.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleAdapter;
import com.sankuai.globalpay.service.report.type.LoganReport;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.report.type.MonitorReport;

/**
 * 容器相关数据上报
 *
 */
public final class StatisticLifecycleObserver extends ContainerLifecycleAdapter {

    @Override
    public final void onInit(NeoFrameworkContext neoFrameworkContext) {
        LoganReport loganReport = LoganReport.create();
        loganReport.collectContext(neoFrameworkContext);
        loganReport.putParam("b_pay_neo_init_sc", "lifecycle");
        // The preload flag goes out under the key isPreLoad alongside lifecycle value
        // b_pay_neo_init_sc.
        loganReport.putParam(neoFrameworkContext.getCameraInternal().getConfig().isPreload(), "isPreLoad");
        loganReport.fillParams();
        // A container that is not preloaded reports the create pair here and again in each
        // onStart, so it gets at least two create reports.
        if (!neoFrameworkContext.getCameraInternal().getConfig().isPreload()) {
            MonitorReport monitorReport = MonitorReport.create();
            monitorReport.collectContext(neoFrameworkContext);
            monitorReport.setMetricName("neo_create");
            monitorReport.fillParams();
            Lx lx = Lx.create();
            lx.setLogType(Lx.LogType.SC);
            lx.setPageContext(neoFrameworkContext);
            lx.setEventName("b_pay_neo_create_sc");
            lx.fillParams();
        }
    }

    @Override
    public final void onStart(NeoFrameworkContext neoFrameworkContext) {
        MonitorReport monitorReport = MonitorReport.create();
        monitorReport.collectContext(neoFrameworkContext);
        monitorReport.setMetricName("neo_create");
        monitorReport.fillParams();
        Lx lx = Lx.create();
        lx.setLogType(Lx.LogType.SC);
        lx.setPageContext(neoFrameworkContext);
        lx.setEventName("b_pay_neo_create_sc");
        lx.fillParams();
    }

    @Override
    public final void onPause(NeoFrameworkContext neoFrameworkContext) {
        // The flag is written before the stored task runs, so the task sees the updated value.
        neoFrameworkContext.getFrameworkContainer().put("is_foreground", true);
        // Only a Runnable is run; removing the key afterwards means one stored task runs at most
        // once.
        Object object = neoFrameworkContext.getFrameworkContainer().get(StatisticPlugin.runnableReportKey);
        if (object instanceof Runnable) {
            Runnable runnable = (Runnable) object;
            runnable.run();
            neoFrameworkContext.getFrameworkContainer().remove(StatisticPlugin.runnableReportKey);
        }
    }

    @Override
    public final void onStop(NeoFrameworkContext neoFrameworkContext) {
        neoFrameworkContext.getFrameworkContainer().put("is_foreground", false);
    }
}
