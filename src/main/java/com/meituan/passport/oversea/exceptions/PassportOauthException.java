/*
 * Checked exception for OAuth login failures; errorCode is fixed at -1, so getErrorCode returns -1
 * for every instance.
 */
package com.meituan.passport.oversea.exceptions;

public class PassportOauthException extends Exception {
    public final int errorCode = -1;

    public PassportOauthException(String str) {
        super(str);
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public PassportOauthException(String str, int code) {
        super(str);
    }
}
