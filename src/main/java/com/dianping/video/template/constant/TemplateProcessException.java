/*
 * Runtime exception that carries a numeric error code for template processing failures. The
 * message form takes the text directly, while the wrapping form keeps the original throwable in
 * delegateException and copies only its message, since neither constructor passes a cause to the
 * superclass. toString picks its layout from that field, and toErrorReport packages the code with
 * that text.
 */
package com.dianping.video.template.constant;

import com.dianping.video.monitor.CompressResult;
import com.dianping.video.util.ExceptionUtils;

/**
 * 模版解析异常，调用 toString() 方法输出完整异常日志
 *
 */
public class TemplateProcessException extends RuntimeException {
    public final int errorCode;
    public Throwable delegateException;

    public TemplateProcessException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    /**
     * The throwable must be non-null, because its message is read before anything else.
     */
    public TemplateProcessException(int errorCode, Throwable throwable) {
        super(throwable.getMessage());
        this.errorCode = errorCode;
        delegateException = throwable;
    }

    public final int getErrorCode() {
        return errorCode;
    }


    @Override
    public final String toString() {
        // With a wrapped throwable, its full log string replaces the plain message, so the report
        // keeps the original stack details.
        return delegateException == null ?
                "TemplateProcessException{" +
                        "errorCode=" + errorCode +
                        ", errorMsg=" + getMessage() +
                        "}" :
                "TemplateProcessException{" +
                        "errorCode=" + errorCode +
                        ", delegateException=" + ExceptionUtils.toLogString(delegateException) +
                        "}";
    }

    public final CompressResult toErrorReport() {
        return new CompressResult(errorCode, toString());
    }
}
