package com.meituan.android.yoda.interfaces;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Hears how a verification request ended: its result, or the error, each with the request's tag.
 */
public interface ResultCallback<T> {

    void onSuccess(T result, String tag);

    void onError(String tag, Error error);
}
