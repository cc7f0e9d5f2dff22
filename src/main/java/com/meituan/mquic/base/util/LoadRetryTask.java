/*
 * Runs on LoadRetryScheduler's executor, attempting the mquic load once per run. On success or on
 * a failure within the limit it reports to the callback, adding the base code to the shared
 * counter; on a failure within the limit it also schedules the next attempt.
 */
package com.meituan.mquic.base.util;

import com.facebook.react.uimanager.events.g;
import com.meituan.android.loader.DynLoader;
import com.sankuai.meituan.mquic.SoLoadCallback;

import java.util.TimerTask;

/**
 * Scheduled on a ScheduledExecutorService rather than a Timer; only run is used.
 */
public final class LoadRetryTask extends TimerTask {
    public final SoLoadCallback callback;
    public final int retryAttempt;

    public LoadRetryTask(SoLoadCallback callback, int retryAttempt) {
        this.callback = callback;
        this.retryAttempt = retryAttempt;
    }

    @Override
    public final void run() {
        if (DynLoader.load("mquic")) {
            g.m("DynLoader", "加载 libmquic.so SUCCESS from loadFailRetry, soLoadTimes: " + LoadRetryScheduler.loadTimes.get());
            callback.onLoadSuccess(retryAttempt + LoadRetryScheduler.loadTimes.get());
            return;
        }
        // Keep retrying while the number of scheduled retries stays within the limit
        if (LoadRetryScheduler.loadTimes.get() <= 3) {
            g.m("DynLoader", "加载 libmquic.so failed from loadFailRetry, soLoadTimes: " + LoadRetryScheduler.loadTimes.get());
            callback.onLoadFailed(retryAttempt + LoadRetryScheduler.loadTimes.get());
            // Passing the unchanged base keeps codes climbing only with the counter: 11, 12, 13.
            LoadRetryScheduler.scheduleRetry(callback, retryAttempt);
        }
    }
}
