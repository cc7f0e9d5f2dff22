package com.sankuai.sailor.infra.commons.i18nKeyReport;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.ArrayList;

/**
 * Flushes the queued key counts: takes them out of the queue under its lock and reports them.
 * The source tells who asked (1 the timer, 2 the app going to the background) for the log.
 */
public final class DispatchTask implements Runnable {
    public final I18nKeyQueueManager manager;
    public final int source;

    public DispatchTask(I18nKeyQueueManager manager, int source) {
        this.manager = manager;
        this.source = source;
    }

    @Override
    public void run() {
        ArrayList pending;
        synchronized (manager.queue) {
            if (manager.queue.isEmpty()) {
                return;
            }
            pending = new ArrayList(manager.queue);
            manager.queue.clear();
        }
        TunnelLogger.logWithTag("I18nKeyReporter", "dispatch from " + source + ", size: " + pending.size());
        I18nKeyQueueManager.reportData(manager, pending);
    }
}
