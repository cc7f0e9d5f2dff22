package com.meituan.android.recce.host;

/**
 * Codes that the script host uses in the error logs it reports, and the names that the error log
 * service takes for them.
 */
public final class HostConstants {

    private HostConstants() {
    }

    /** What an error log is about. */
    public static final class ErrorCategory {

        public static final int SCRIPT = 0;
        public static final int HOST = 1;
        public static final int RESOURCE = 2;
        public static final int REQUEST = 3;

        private static final String[] RAPTOR_NAMES = {"jsError", "nativeError", "resourceError", "ajaxError"};

        private ErrorCategory() {
        }

        /** The error log service's category of a code; "unknown" for a code outside the table. */
        public static String getRaptorErrorCategory(int category) {
            return category >= 0 && category < RAPTOR_NAMES.length ? RAPTOR_NAMES[category] : "unknown";
        }
    }

    /** How severe an error log is, numbered as the host's logger numbers its levels. */
    public static final class ErrorLevel {

        public static final int ERROR = 1;
        public static final int WARN = 2;
        public static final int INFO = 3;
        public static final int DEBUG = 4;
        public static final int TRACE = 5;

        private static final String[] NAMES = {"error", "warn", "info", "debug", "trace"};

        private ErrorLevel() {
        }

        /** The name of a level; "error" for a code outside the table. */
        public static String getLevelName(int level) {
            return level >= ERROR && level <= TRACE ? NAMES[level - ERROR] : "error";
        }
    }
}
