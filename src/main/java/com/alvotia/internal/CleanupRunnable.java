/*
 * A Runnable whose run only calls ThreadPool.tagThreadStats and keeps no state.
 */
package com.alvotia.internal;

public final class CleanupRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ThreadPool.tagThreadStats();
    }
}
