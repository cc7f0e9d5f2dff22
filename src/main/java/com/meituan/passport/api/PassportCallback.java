package com.meituan.passport.api;

/**
 * The outcome of a passport operation: success, or the error code and message.
 */
public interface PassportCallback {

    void onSuccess();

    void onFailed(int code, String errorMessage);
}
