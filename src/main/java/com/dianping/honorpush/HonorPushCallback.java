package com.dianping.honorpush;

/**
 * The answer to a Honor push token request.
 */
public interface HonorPushCallback {
    void onSuccess(Object token);

    void onError(int errorCode, String errorString);
}
