package com.meituan.metrics.util.thread;

import com.meituan.android.common.metricx.utils.XLog;

/**
 * A unit of the metrics SDK's background work, posted to its threads; a task that throws is
 * logged, so the thread goes on with the next one.
 */
public abstract class Task implements Runnable {

    public abstract void schedule();

    @Override
    public final void run() {
        try {
            schedule();
        } catch (Throwable t) {
            XLog.e("Metrics.Task", "task failed:", t.getLocalizedMessage());
        }
    }
}
