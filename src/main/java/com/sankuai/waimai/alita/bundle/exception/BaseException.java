/*
 * Unchecked exception that carries an integer error code; subclasses turn the code into text
 * through describeCode, which getErrorMessage calls each time it is asked.
 */
package com.sankuai.waimai.alita.bundle.exception;

public abstract class BaseException extends RuntimeException {

    public int errorCode;

    /**
     * Leaves errorCode at 0.
     */
    public BaseException() {
    }

    public BaseException(int errorCode) {
        this.errorCode = errorCode;
    }

    public BaseException(Throwable throwable, int errorCode) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public abstract String describeCode(int errorCode);

    public final String getErrorMessage() {
        return describeCode(errorCode);
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
