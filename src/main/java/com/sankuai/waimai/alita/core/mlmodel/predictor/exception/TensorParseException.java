/*
 * An unchecked exception with the four usual constructors (none, message, message with cause,
 * cause) and no logic of its own.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor.exception;

public class TensorParseException extends RuntimeException {

    public TensorParseException() {
    }

    public TensorParseException(String message) {
        super(message);
    }

    public TensorParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public TensorParseException(Throwable cause) {
        super(cause);
    }
}
