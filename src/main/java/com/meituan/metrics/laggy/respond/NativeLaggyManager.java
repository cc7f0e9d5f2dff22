package com.meituan.metrics.laggy.respond;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

/**
 * Times the main thread's messages through the main looper's dispatch log, from the first page
 * resumed on: getCostMs is how long the message now running has taken, or the last one took when
 * none runs.
 */
public final class NativeLaggyManager implements Printer {

    private volatile long dispatchStartMs = -1;
    private volatile long lastCostMs = -1;
    private boolean installed;

    public void onActivityResumed(Activity activity) {
        if (installed) {
            return;
        }
        installed = true;
        Looper.getMainLooper().setMessageLogging(this);
    }

    public long getCostMs() {
        long start = dispatchStartMs;
        return start >= 0 ? SystemClock.uptimeMillis() - start : lastCostMs;
    }

    @Override
    public void println(String x) {
        if (x == null) {
            return;
        }
        if (x.startsWith(">>>>> Dispatching")) {
            dispatchStartMs = SystemClock.uptimeMillis();
        } else if (x.startsWith("<<<<< Finished")) {
            long start = dispatchStartMs;
            if (start >= 0) {
                lastCostMs = SystemClock.uptimeMillis() - start;
            }
            dispatchStartMs = -1;
        }
    }
}
