package com.dianping.sdk.pike.service;

/**
 * Settings of the pike service that other services schedule by.
 */
public final class ServiceConfig {
    private ServiceConfig() {
    }

    /**
     * Gives the random delay, in milliseconds, that a rescheduled task waits so that clients do
     * not all call at once.
     */
    public interface JitterProvider {
        long getJitter();
    }
}
