package com.sankuai.xm.base.callback;

/**
 * The answer of an asynchronous IM call: its result, or an error code and reason.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
