/*
 * Unchecked exception with four constructors: none, a message, a message and a cause, or a cause
 * alone.
 */
package com.sankuai.meituan.retrofit2.exception;

public class ConversionException extends RuntimeException {

    public ConversionException() {
    }

    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConversionException(Throwable cause) {
        super(cause);
    }
}
