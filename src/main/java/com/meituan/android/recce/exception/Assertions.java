/*
 * Guard checks that throw AssertionError, with an optional message, when a value is null or a
 * condition is false.
 */
package com.meituan.android.recce.exception;

import androidx.annotation.Nullable;

/**
 * Checks of the Recce view layer; a failed check throws an AssertionError.
 */
public final class Assertions {

    private Assertions() {
    }

    /**
     * Returns the value so a check can sit inside an assignment or a call.
     */
    public static <T> T assertNotNull(@Nullable T value) {
        if (value == null) {
            throw new AssertionError();
        }
        return value;
    }

    public static <T> T assertNotNull(@Nullable T value, String explanation) {
        if (value == null) {
            throw new AssertionError(explanation);
        }
        return value;
    }

    public static void assertCondition(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void assertCondition(boolean condition, String explanation) {
        if (!condition) {
            throw new AssertionError(explanation);
        }
    }
}
