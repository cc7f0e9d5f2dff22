// Stands in for Infer's Assertions: a value that must not be null, handed back.
package com.facebook.infer.annotation;

public final class Assertions {
    private Assertions() {
    }

    public static <T> T assertNotNull(T value) {
        if (value == null) {
            throw new AssertionError();
        }
        return value;
    }
}
