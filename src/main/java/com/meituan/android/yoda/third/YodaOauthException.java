/*
 * Checked exception whose message describes why an oauth sign-in failed.
 */
package com.meituan.android.yoda.third;

public class YodaOauthException extends Exception {
    public YodaOauthException(String message) {
        super(message);
    }

    public YodaOauthException(String message, int code) {
        super(message);
    }
}
