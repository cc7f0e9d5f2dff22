/*
 * A bundle error carrying a numeric type and a description; the description also becomes the
 * exception message.
 */
package com.sankuai.waimai.mach.manager.exception;

public class BaseException extends com.sankuai.waimai.mach.manager.download.exception.TimeoutException {
    private String errorDesc;
    private int errorType;

    /**
     * Leaves the type at 0 and the description null.
     */
    public BaseException() {
    }

    public BaseException(int errorType, String errorDesc) {
        super(errorDesc);
        this.errorType = errorType;
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public int getErrorType() {
        return errorType;
    }
}
