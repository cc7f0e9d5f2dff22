// Stands in for React Native's UnexpectedNativeTypeException: a value is not of the type asked for.
package com.facebook.react.bridge;

public class UnexpectedNativeTypeException extends RuntimeException {
    public UnexpectedNativeTypeException(String msg) {
        super(msg);
    }
}
