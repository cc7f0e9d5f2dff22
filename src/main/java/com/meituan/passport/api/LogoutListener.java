package com.meituan.passport.api;

/**
 * Told when a logout has gone through.
 */
public interface LogoutListener extends PassportSuccessCallback {
}
