package com.sankuai.sailor;

import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;

/**
 * task must be a SailorAuroraUITask; otherwise a ClassCastException is thrown. The alita update
 * check's disk-cache answer, which once shared this class, is alita.DiskCacheUpdateAction.
 */
public final class SailorTaskStepAction {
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
}
