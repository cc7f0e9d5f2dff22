/*
 * Runnable wrapper that lowers the current thread to Android background priority and then runs the
 * wrapped task on that same thread.
 */
package com.sankuai.meituan.retrofit2;

import android.os.Process;

public final class ThreadPriorityRunnable implements Runnable {

    public final Runnable runnable;

    public ThreadPriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
