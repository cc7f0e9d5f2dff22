/*
 * A runtime exception without a stack trace that carries a template name and a detail string next
 * to its cause. The three-argument constructor leaves the message null. create instead uses the
 * fixed message "apply to viewContainer failed" and then fills in the name and detail fields.
 */
package com.meituan.android.dynamiclayout.exception;

import com.meituan.android.dynamiclayout.utils.NoStackRuntimeException;

public class TemplateException extends NoStackRuntimeException {
    public String name;
    public String detail;

    public TemplateException(String name, String detail, Throwable cause) {
        super(null, cause);
        this.name = name;
        this.detail = detail;
    }

    public TemplateException(String message, Throwable cause) {
        super(message, cause);
    }

    public static TemplateException create(String name, String detail, Exception cause) {
        TemplateException exception = new TemplateException("apply to viewContainer failed", cause);
        exception.name = name;
        exception.detail = detail;
        return exception;
    }

    public final String getName() {
        return name;
    }

    public final String getDetail() {
        return detail;
    }
}
