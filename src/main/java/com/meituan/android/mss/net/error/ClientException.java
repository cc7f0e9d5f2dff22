/*
 * Carries a client-side upload failure: a throwable, an exceptionType (1 when built with a reason
 * code, 0 otherwise), a numeric reasonType and a reason string. toString renders all four for
 * logging, printing "null" when there is no throwable.
 */
package com.meituan.android.mss.net.error;

public final class ClientException {
    public final Throwable throwable;
    public int exceptionType;
    public int reasonType;
    public String reason;

    /**
     * Used when the file to upload is missing; its built-in message says so. reason starts as an
     * empty string, while the throwable-only constructor leaves it null.
     */
    public ClientException() {
        reason = "";
        throwable = new IllegalArgumentException("待上传文件不存在");
    }

    public ClientException(int reasonType, IllegalArgumentException throwable) {
        exceptionType = 1;
        this.reasonType = reasonType;
        this.throwable = throwable;
    }

    public ClientException(Throwable throwable) {
        exceptionType = 0;
        this.throwable = throwable;
    }

    public final Throwable getThrowable() {
        return throwable;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ClientException{exceptionType=").append(exceptionType).append(", reasonType=")
                .append(reasonType).append(", throwable=");
        return android.support.v4.media.c.a(builder.append(throwable != null ? throwable.getMessage() : "null").append(", reason='"),
                this.reason, "");
    }
}
