package com.sankuai.xm.base.callback;

/**
 * Hands an asynchronous IM call's answer to its callback; a call made without a callback answers
 * nobody.
 */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static <T> void onSuccess(Callback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void onFailure(Callback<?> callback, int code, String message) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }
}
