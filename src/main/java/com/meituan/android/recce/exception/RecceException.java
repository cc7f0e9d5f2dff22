package com.meituan.android.recce.exception;

/**
 * Failures of the Recce runtime that are reported to the page's exception handler, each with its
 * code and name.
 */
public enum RecceException {
    INIT_SO_FAILED(1001, "InitSoFailed"),
    RECCE_CONTEXT_ERROR(1002, "RecceContextError"),
    EVENT_DISPATCH_PANIC(1003, "EventDispatchPanic"),
    UPDATE_VIEW_FAILED(1004, "UpdateViewFailed");

    private final int code;
    private final String errorName;

    RecceException(int code, String errorName) {
        this.code = code;
        this.errorName = errorName;
    }

    public int code() {
        return code;
    }

    public String errorName() {
        return errorName;
    }
}
