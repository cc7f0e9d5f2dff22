package com.sankuai.xm.monitor.report;

import com.sankuai.sailor.kdoe.state.StateManager2;
import com.sankuai.xm.monitor.report.db.ReportBean;
import com.sankuai.xm.monitor.report.db.ReportDB;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends the reports waiting in the statistics database, the oldest BATCH_SIZE of them each run.
 * When a batch ends, stateManager plans the next run: after a full batch soon again
 * (scheduleNext, a limited number of times in a row), else after defaultInterval (schedule).
 */
public final class ReportTask implements Runnable {
    public static final int BATCH_SIZE = 500;

    public final long defaultInterval;
    public final StateManager2 stateManager = new StateManager2(this);
    public volatile boolean cancelled;
    public volatile boolean reporting;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "xm-report");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> pending;
    private int followUps;

    public ReportTask(long defaultInterval) {
        this.defaultInterval = defaultInterval;
    }

    /**
     * Runs the task after delay (ms), in place of a run planned before.
     */
    public synchronized void schedule(long delay) {
        followUps = 0;
        post(delay);
    }

    /**
     * Runs the task again after delay (ms) while fewer than limit such runs came in a row;
     * otherwise after defaultInterval.
     */
    public synchronized void scheduleNext(int limit, long delay) {
        if (++followUps > limit) {
            schedule(defaultInterval);
            return;
        }
        post(delay);
    }

    /**
     * Stops the task: no run is planned any more.
     */
    public synchronized void cancel() {
        cancelled = true;
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }

    private void post(long delay) {
        if (cancelled) {
            return;
        }
        if (pending != null) {
            pending.cancel(false);
        }
        pending = executor.schedule(this, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        if (cancelled || reporting) {
            return;
        }
        List<ReportBean> batch = ReportDB.getInstance().load(BATCH_SIZE);
        if (batch.isEmpty()) {
            stateManager.reportTaskFinished(batch, true);
            return;
        }
        reporting = true;
        new ReportTaskHost(this).send(batch);
    }
}
