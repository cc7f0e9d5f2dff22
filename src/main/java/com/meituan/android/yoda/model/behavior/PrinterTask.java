/*
 * Periodic job that BehaviorPrinter.startPrinting schedules; each run reads the shared scheduler
 * reference.
 */
package com.meituan.android.yoda.model.behavior;

import java.util.concurrent.ScheduledExecutorService;

public final class PrinterTask implements Runnable {
    @Override
    public final void run() {
        final ScheduledExecutorService scheduledPool = BehaviorPrinter.scheduler;
    }
}
