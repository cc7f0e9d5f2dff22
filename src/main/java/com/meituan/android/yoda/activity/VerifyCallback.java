package com.meituan.android.yoda.activity;

import com.meituan.android.yoda.retrofit.Error;

/**
 * How a verification page ends: passed with a response code, cancelled, or failed; the host
 * activity hands it on to the verification's caller.
 */
public interface VerifyCallback {

    void onSuccess(String requestCode, String responseCode);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);
}
