package com.meituan.android.yoda.monitor.report;

/**
 * A module's code without extra fields, such as the launch of a third-party sign-in.
 */
public final class ReportUtil {

    private ReportUtil() {
    }

    public static void report(int code, String module) {
        RaptorReporter.report(module, code, 0, null);
    }
}
