/*
 * An unchecked exception that carries an integer error code along with its message.
 */
package com.sankuai.waimai.mach.exception;

public class CustomException extends RuntimeException {
    public final int errorCode;

    public CustomException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public CustomException(Exception e) {
        super("parse template error.", e);
        // A wrapped exception is always reported as a template parse error with code 1.
        errorCode = 1;   // 默认为1
    }
}
