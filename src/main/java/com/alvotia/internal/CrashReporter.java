package com.alvotia.internal;

/**
 * Where ThreadPool.handleUncaught sends the uncaught exceptions of the SDK's threads. No file shows
 * where such a report goes (the SDK's ErrorReporter is built per session, and nothing hands it to
 * the pool), so report throws; handleUncaught swallows that, as it swallows every reporting error.
 */
public final class CrashReporter {
    public final void report(Throwable error) {
        throw new IllegalStateException("CrashReporter.report: no file shows where the SDK's thread crashes are reported", error);
    }
}
