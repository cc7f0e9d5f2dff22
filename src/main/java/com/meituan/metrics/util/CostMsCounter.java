/*
 * Measures time spent inside runnables since the last startCount call. runSafeSync stamps a start
 * time, runs the task while catching any throwable, then stamps an end and adds the elapsed span
 * through countMs. endCount closes an open span and returns the total.
 */
package com.meituan.metrics.util;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.meituan.android.common.metricx.utils.XLog;

public class CostMsCounter {

    private final String TAG = "--CostMsCounter: ";
    private final String type;
    private long startMs;
    private long endMs;
    private long countStartMs;
    private long costMs;
    private boolean isEnd = true;

    public CostMsCounter(String type) {
        this.type = type;
    }

    /**
     * Adds only the part of the span after countStartMs; e.g. window start 100, span 90 to 130
     * adds 30, span 80 to 95 adds nothing.
     */
    private void countMs(long _startMs, long _endMs) {
        if (_startMs == 0) {
            return;
        }
        if (_startMs >= _endMs) {
            return;
        }
        // 整段都在计数开始之后
        if (countStartMs <= _startMs) {
            costMs += _endMs - _startMs;
        } else if (countStartMs < _endMs) {
            // 操作了一部分
            costMs += _endMs - countStartMs;
        }

    }

    public long endCount() {
        if (!isEnd) {
            endMs = SystemClock.elapsedRealtime();
            countMs(startMs, endMs);
            isEnd = true;
        }
        XLog.d("RCF", TAG, type, " getCostMs: costMs=", costMs, " countStartMs=", countStartMs, " countEndMs=", endMs);
        return costMs;
    }

    public void runSafeSync(@NonNull Runnable runnable) {
        // A nested call keeps the outer start; its finally closes the span, so the outer finally
        // adds nothing.
        if (isEnd) {
            startMs = SystemClock.elapsedRealtime();
        }
        isEnd = false;
        try {
            runnable.run();
        } catch (Throwable throwable) {
            XLog.e("RCF", TAG, type, " error=", throwable.getMessage());
        } finally {
            if (!isEnd) {
                endMs = SystemClock.elapsedRealtime();
                countMs(startMs, endMs);
                isEnd = true;
            }
        }
    }

    public void startCount() {
        countStartMs = SystemClock.elapsedRealtime();
        // Resets the total; spans counted earlier are dropped.
        costMs = 0;
        XLog.d("RCF", TAG, type, "--startCount: countStartMs=", countStartMs);
    }

}
