/*
 * Holds whether retrying is on and how many attempts to make, defaulting to enabled with a count
 * of 5.
 */
package com.meituan.android.mrn.update;

public final class RetryConfig {
    public int retryCount = 5;
    public final boolean enabled;

    public RetryConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public RetryConfig() {
        this(true);
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int retryCount) {
        // Zero or negative counts fall back to 5: setRetryCount(0) gives 5, and setRetryCount(3)
        // gives 3.
        if (retryCount <= 0) {
            this.retryCount = 5;
        } else {
            this.retryCount = retryCount;
        }
    }
}
