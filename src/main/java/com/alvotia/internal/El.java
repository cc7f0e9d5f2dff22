package com.alvotia.internal;

/**
 * A callback run once its event has come, with nothing passed in.
 */
public interface El {
    void run();
}
