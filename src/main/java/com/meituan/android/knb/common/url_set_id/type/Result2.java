/*
 * Carries either a value or an error message plus a success flag, built by success or failure;
 * UrlSetId uses it to report bad mask lengths without throwing.
 */
package com.meituan.android.knb.common.url_set_id.type;

/**
 * 结果对象，包含值或错误信息
 */
public final class Result2<T> {
    public T value;
    public String error;
    public boolean success;

    public static <T> Result2<T> success(T value) {
        Result2<T> result = new Result2<>();
        result.value = value;
        result.success = true;
        return result;
    }

    /**
     * A failure leaves value null, so check isSuccess before reading getValue.
     */
    public static <T> Result2<T> failure(String error) {
        Result2<T> result = new Result2<>();
        result.error = error;
        result.success = false;
        return result;
    }

    public final T getValue() {
        return value;
    }

    public final String getError() {
        return error;
    }

    public final boolean isSuccess() {
        return success;
    }
}
