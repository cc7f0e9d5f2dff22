/*
 * An uncaught-exception handler that passes each thread and throwable, unchanged, to
 * ThreadPool.handleUncaught and keeps no state.
 */
package com.alvotia.internal;

public final class CrashReporterHandler implements Thread.UncaughtExceptionHandler {
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        ThreadPool.handleUncaught(thread, th);
    }
}
