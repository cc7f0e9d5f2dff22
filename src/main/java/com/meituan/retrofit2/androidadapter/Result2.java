package com.meituan.retrofit2.androidadapter;

/**
 * What a loader of this package delivers: the loaded value, or the error that ended the load.
 */
public final class Result2<D> {

    public final D data;
    public final Throwable error;

    private Result2(D data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public static <D> Result2<D> success(D data) {
        return new Result2<>(data, null);
    }

    public static <D> Result2<D> error(Throwable error) {
        return new Result2<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
