package com.meituan.android.yoda.callbacks;

import com.meituan.android.yoda.retrofit.Error;

/**
 * The answer to one verification request: its result, or the error it ended in, with the request
 * code it was made for.
 */
public interface Callback2<T> {
    void onSuccess(T result, String requestCode);

    void onError(String requestCode, Error error);
}
