package com.alvotia.internal;

/**
 * Calls ThreadPool.tagThreadStats whenever it is run and holds no state of its own.
 */
public final class ForwardingRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ThreadPool.tagThreadStats();
    }
}
