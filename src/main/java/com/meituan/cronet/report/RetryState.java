/*
 * Mutable record of one request's retry attempt: strategy, first error code and time periods.
 * CronetReporter reads it when no native retry info exists.
 */
package com.meituan.cronet.report;

import java.util.ArrayList;
import java.util.Arrays;

public final class RetryState {
    /**
     * 0 means no strategy, and the reporter then omits the error code and time periods.
     */
    public int retryStrategy = 0;
    public int firstErrorCode;
    public final ArrayList timePeriods = new ArrayList();

    public RetryState() {
    }

    public final void addTimePeriods(Long... timePeriods) {
        this.timePeriods.addAll(Arrays.asList(timePeriods));
    }

    public final int getFirstErrorCode() {
        return this.firstErrorCode;
    }

    public final int getRetryStrategy() {
        return this.retryStrategy;
    }

    /**
     * Returns the live list, so appends made through addTimePeriods show through it.
     */
    public final ArrayList getTimePeriods() {
        return this.timePeriods;
    }

    public final void setFirstErrorCode(int firstErrorCode) {
        this.firstErrorCode = firstErrorCode;
    }

    public final void setRetryStrategy(int retryStrategy) {
        this.retryStrategy = retryStrategy;
    }
}
