package com.meituan.android.yoda.monitor.report;

/**
 * The face verification's results, each sent with the request code of the page that made them.
 */
public final class FaceMonitor {
    public final String requestCode;

    public FaceMonitor(String requestCode) {
        this.requestCode = requestCode;
    }

    /** That the event happened once, such as a retry. */
    public void reportEvent(String module) {
        reportResult(700, module);
    }

    public void reportResult(int code, String module) {
        YodaReporter.reportResult(code, module, requestCode, null, null);
    }
}
