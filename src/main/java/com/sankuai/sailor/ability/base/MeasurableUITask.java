package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.Metrics;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.provider.ProviderHub;

/**
 * 主线程启动任务，执行时按配置上报任务名称，用于冷启动监控。
 */
public abstract class MeasurableUITask extends SailorAuroraUITask {
    /**
     * Also passed to the base task as its name.
     */
    public final String stepName;

    public MeasurableUITask(String stepName) {
        super(stepName);
        this.stepName = stepName;
    }

    @Override
    public void onExecute(Application application) {
        String stepName = this.stepName;
        // Every failure is logged and swallowed, so subclasses calling super.onExecute never see an
        // exception.
        try {
            // Without a provider implementation, or with cold-start reporting off, nothing is
            // recorded. Subclasses still run their own setup after super.onExecute returns.
            if (!ProviderHub.getInstance().hasImplementation()) {
                return;
            }
            if (!BaselineState.getProps().commonProps().isReportUITaskOfColdStart()) {
                return;
            }
            if (!TextUtils.isEmpty(stepName)) {
                try {
                    if (stepName == null) {
                        TunnelLogger.logRawTagged("ColdBootMonitor", "reportUITask stepName is null, return");
                    } else {
                        //上报主线程启动耗时任务的名称
                        Metrics.getInstance().recordLaunchStep(stepName);
                        //记录主线程启动耗时任务的名称
                        TunnelLogger.logRawTagged("ColdBootMonitor", "reportUITaskStart Task上报 " + stepName);
                    }
                } catch (Exception exception) {
                    // A failed step report is logged here and does not stop launch.
                    TunnelLogger.logThrowableFormatted("reportUITask exception", exception);
                }
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("MeasurableUITask execute exception", e);
        }
    }
}
