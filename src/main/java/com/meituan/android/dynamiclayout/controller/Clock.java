package com.meituan.android.dynamiclayout.controller;

/**
 * Source of the current time for count downs: network-synced where available.
 */
public interface Clock {

    /**
     * Milliseconds since the epoch; 0 or less when the time is not known.
     */
    long getNtpTime();
}
