package com.meituan.passport.api;

/**
 * Told when a passport operation (such as a logout) has gone through.
 */
public interface PassportSuccessCallback {

    void onSuccess();
}
