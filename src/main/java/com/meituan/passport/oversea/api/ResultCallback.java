/*
 * Generic two-way result: a value on success or a throwable on failure.
 */
package com.meituan.passport.oversea.api;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailed(Throwable throwable);
}
