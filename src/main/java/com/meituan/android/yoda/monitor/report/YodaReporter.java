package com.meituan.android.yoda.monitor.report;

import com.google.gson.JsonObject;

/**
 * The verification's results and errors, each with the request code it belongs to.
 */
public final class YodaReporter {

    private YodaReporter() {
    }

    /** The message and error type are added only when given. */
    public static void reportResult(int code, String module, String requestCode, String message, String errorType) {
        JsonObject extra = new JsonObject();
        extra.addProperty("requestCode", requestCode);
        if (message != null) {
            extra.addProperty("message", message);
        }
        if (errorType != null) {
            extra.addProperty("errorType", errorType);
        }
        RaptorReporter.report(module, code, 0, extra);
    }

    public static void reportError(String requestCode, String errorCode) {
        JsonObject extra = new JsonObject();
        extra.addProperty("requestCode", requestCode);
        extra.addProperty("errorCode", errorCode);
        RaptorReporter.report("yoda_verify_error", 701, 0, extra);
    }
}
