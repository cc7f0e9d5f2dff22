package com.meituan.msi.pike;

/**
 * Gets the outcome of a Pike (long connection) operation: the reply text, or an error code and
 * message.
 */
public interface MsiPikeCallback {
    void onSuccess(String result);

    void onFailed(int code, String message);
}
