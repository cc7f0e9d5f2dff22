package com.meituan.android.common.weaver.impl;

import android.util.Log;

import com.meituan.android.common.weaver.impl.utils.FFPDebugger;

/**
 * Reports the errors of one part of the first-screen module to the log, at most the given number
 * of times, so a config that fails on every update does not flood it. A debug build throws them.
 */
public final class ErrorReporter {

    private final String tag;
    private final int maxReports;
    private int reported;

    public ErrorReporter(String tag, int maxReports) {
        this.tag = tag;
        this.maxReports = maxReports;
    }

    public void report(Throwable tr) {
        if (FFPDebugger.isDebug()) {
            throw new RuntimeException(tag, tr);
        }
        synchronized (this) {
            if (reported >= maxReports) {
                return;
            }
            reported++;
        }
        Log.e("FFP", tag, tr);
    }
}
