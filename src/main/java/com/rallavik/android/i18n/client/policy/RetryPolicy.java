package com.rallavik.android.i18n.client.policy;

/**
 * Delays between the retries of one request: each call gives the next delay in milliseconds,
 * doubling from the first, and 0 once the retries are used up.
 */
public class RetryPolicy {
    public static final int DEFAULT_MAX_RETRIES = 3;
    public static final int DEFAULT_INITIAL_DELAY = 1000;

    private final int maxRetries;
    private final int initialDelay;
    private int retries;

    public RetryPolicy() {
        this(DEFAULT_MAX_RETRIES, DEFAULT_INITIAL_DELAY);
    }

    public RetryPolicy(int maxRetries, int initialDelay) {
        this.maxRetries = maxRetries;
        this.initialDelay = initialDelay;
    }

    /**
     * A fresh count of retries under the same limits, for one request.
     */
    public RetryPolicy newAttempt() {
        return new RetryPolicy(maxRetries, initialDelay);
    }

    public int getRetryDelay() {
        if (retries >= maxRetries) {
            return 0;
        }
        return initialDelay << retries++;
    }
}
