/*
 * Immutable outcome of a pipeline step: a succeeded flag together with either a value or an error
 * message.
 */
package com.sankuai.globalpay.feature.bankcardocr.pipeline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @classname Result2
 */
public final class Result2<T>{
    public final boolean succeeded;
    @Nullable
    public final T value;
    @Nullable
    public final String error;

    public Result2(@Nullable T value, @Nullable String error, boolean succeeded) {
        super();
        this.succeeded = succeeded;
        this.value = value;
        this.error = error;
    }

    /**
     * A success with a null value still reports succeeded, so callers test isSucceeded rather than
     * the value.
     */
    public static <T> Result2<T> success(T value) {
        return new Result2<T>(value, null, true);
    }

    @NonNull
    public static <T> Result2<T> failure(@Nullable String error) {
        // A failure carries a null value, and the error may also be null, for example when an
        // exception has no message.
        return new Result2<T>(null, error, false);
    }

    @Nullable
    public final T getValue() {
        return value;
    }

    @Nullable
    public final String getError() {
        return error;
    }

    public final boolean isSucceeded() {
        return succeeded;
    }
}
