/*
 * A Runnable that, each time it runs, builds a loop-timer event and passes it to the manager fixed
 * at construction.
 */
package com.sankuai.waimai.alita.core.event.autorunner;

import androidx.annotation.NonNull;

import com.dianping.codelog.Utils.DioUtils;

public final class AutoRunTask implements Runnable {
    @NonNull
    public final AutoRunManager manager;

    public AutoRunTask(@NonNull AutoRunManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Each run makes a new DioUtils instance and a new event.
        this.manager.processResult(DioUtils.createInstance().createLoopTimerEvent());
    }
}
