package com.meituan.android.mrn.module;

/**
 * The MRN exceptions manager. MrnTaskRunnable reads the ReactNativeJNI error lines from logcat
 * and hands them to a LogReporter.
 */
public class MRNExceptionsManagerModule {

    /** Receives the collected log text, or "" when nothing usable was read. */
    public interface LogReporter {
        void report(String log);
    }
}
