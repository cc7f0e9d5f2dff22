package com.sankuai.sailor.baseadapter.predownload;

import com.meituan.android.mss.utils.LogUtils;

/**
 * Runs the queued pre-download tasks one after another while pre-downloading is enabled. Only one
 * runner drains the queue at a time; a second one started meanwhile returns at once.
 */
public final class StateUpdateTask implements Runnable {
    public final PreDownloadManager manager;

    public StateUpdateTask(PreDownloadManager manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.manager.lock.tryLock()) {
            LogUtils.log("PreDownloadManager", "StateUpdateTask already running");
            return;
        }
        try {
            PreDownloadTask task;
            while (PreDownloadState.INSTANCE.enabled && (task = this.manager.taskQueue.poll()) != null) {
                task.execute();
            }
        } finally {
            this.manager.lock.unlock();
        }
    }
}
