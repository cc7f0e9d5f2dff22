/*
 * Initializes the KMP SDK on the UI startup path by calling SdkInitKt.init with false.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.sankuai.kmp.assemble.SdkInitKt;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseline.BaselineState;

public final class KmpInitTask extends SailorAuroraUITask {
    public KmpInitTask() {
        super("KMPInitTask");
    }

    @Override
    public final void onExecute(Application application) {
        System.currentTimeMillis();
        BaselineState.getBuild();
        SdkInitKt.init(false);
        System.currentTimeMillis();
    }
}
