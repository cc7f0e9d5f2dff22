/*
 * Wraps a plain Runnable so it can be passed where a DBRunnable is expected; run simply delegates
 * to the wrapped task.
 */
package com.sankuai.xm.monitor.trace.repository;

import com.sankuai.xm.base.db.DBRunnable;

public final class RunnableTask extends DBRunnable {
    public final Runnable task;

    public RunnableTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
