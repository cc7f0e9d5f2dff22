package com.dianping.video.monitor;

/**
 * The outcome of a video compression: code 200 is success; a negative code names the failure
 * (-20001 invalid input, -200xx a processing error) and message tells what went wrong.
 */
public final class CompressResult {
    public static final CompressResult INVALID_PARAMS = new CompressResult(-20001, "invalid params");

    public final int code;
    public final String message;

    public CompressResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CompressResult{code=" + code + ", message=" + message + "}";
    }
}
