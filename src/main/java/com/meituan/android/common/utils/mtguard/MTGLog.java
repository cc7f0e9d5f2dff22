package com.meituan.android.common.utils.mtguard;

/**
 * The guard's log: the app hands it a reporter for the guard's own failures.
 */
public final class MTGLog {

    private MTGLog() {
    }

    public interface IMTGuardCrashLogReporter {
        void report(Throwable t);
    }

    public static final class MTGuardLog {
        private static volatile IMTGuardCrashLogReporter reporter;

        private MTGuardLog() {
        }

        public static void setReporter(IMTGuardCrashLogReporter crashReporter) {
            reporter = crashReporter;
        }
    }
}
