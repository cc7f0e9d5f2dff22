package com.meituan.msi.api;

/**
 * The container's side of a call: gets the reply of an asynchronous API, as the JSON text of the
 * ApiResponse.
 */
public interface c<T> {
    void onSuccess(T result);

    void onFail(T result);
}
