package com.dianping.titans.js;

/**
 * A handler that a performer answers: success or failure with the result, each further update
 * of a lasting action, and its host.
 */
public interface IJSHandlerDelegate<T> {
    void successCallback(T result);

    void failCallback(T result);

    void actionCallback(T result);

    JsHost getJsHost();
}
