package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.meituan.android.aurora.AuroraUITask;
import com.sankuai.sailor.SailorTaskStepAction;

/**
 * 主线程启动任务。execute 前后记录启动步骤（设置了 step action 时），任务本身写在 onExecute 中。
 */
public abstract class SailorAuroraUITask extends AuroraUITask {
    /**
     * Set by the launcher for the tasks of the main process; null elsewhere, and then no step is
     * recorded.
     */
    public SailorTaskStepAction stepAction;

    public SailorAuroraUITask(String name) {
        super(name);
    }

    public final void setStepAction(SailorTaskStepAction stepAction) {
        this.stepAction = stepAction;
    }

    @Override
    public final void execute(Application application) {
        SailorTaskStepAction action = this.stepAction;
        if (action != null) {
            action.recordStartStep();
        }
        onExecute(application);
        if (action != null) {
            action.recordEndStep();
        }
    }

    public abstract void onExecute(Application application);
}
