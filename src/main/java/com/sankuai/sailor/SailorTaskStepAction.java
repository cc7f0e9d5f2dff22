package com.sankuai.sailor;

import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateResponse;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

/**
 * task must be a SailorAuroraUITask for the step markers and a RiskIdentityUtils for call;
 * otherwise a ClassCastException is thrown.
 */
public final class SailorTaskStepAction implements rx.functions.Action1 {
    public final Object task;

    public SailorTaskStepAction(Object task) {
        this.task = task;
    }

    public void recordEndStep() {
        // Example: a task id "x" gives the step name launch_stat_exec_x_end.
        CHomepageMeter.recordStep("launch_stat_exec_" + ((SailorAuroraUITask) task).getName() + "_end");
    }

    public void recordStartStep() {
        CHomepageMeter.recordStep("launch_stat_exec_" + ((SailorAuroraUITask) task).getName() + "_start");
    }

    @Override
    public void call(Object o) {
        AlitaCheckUpdateResponse response = (AlitaCheckUpdateResponse) o;
        AlitaLogger.logInfo("requestDiskCache checkUpdate response: " + response);
        ((RiskIdentityUtils) task).applyAlitaUpdate(response);
    }
}
