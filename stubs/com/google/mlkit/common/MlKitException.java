// Stands in for ML Kit's MlKitException (com.google.mlkit, not served by Maven).
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int INTERNAL = 13;

    private final int errorCode;

    public MlKitException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = INTERNAL;
    }
}
