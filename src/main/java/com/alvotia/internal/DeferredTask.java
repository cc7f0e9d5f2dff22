package com.alvotia.internal;

/**
 * A step that the code hands on to be run later, on whatever thread takes it.
 */
public interface DeferredTask extends Runnable {
    void run();
}
