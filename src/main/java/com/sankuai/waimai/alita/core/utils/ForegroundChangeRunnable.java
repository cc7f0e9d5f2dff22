/*
 * Runs an AppStateTask posted by AsyncUtil.postForegroundChange, swallowing anything it throws,
 * then always removes itself from runnableMap under the foreground tag.
 */
package com.sankuai.waimai.alita.core.utils;

import com.sankuai.waimai.alita.platform.AppStateTask;

public final class ForegroundChangeRunnable implements Runnable {

    public final AppStateTask task;

    public ForegroundChangeRunnable(AppStateTask task) {
        this.task = task;
    }

    @Override public void run() {
        try {
            task.run();
        } catch (Throwable t) {
        } finally {
            AsyncUtil.removeRunnable(this, AsyncUtil.ALITA_CHANGE_FOREGROUND_TAG);
        }
    }
}
