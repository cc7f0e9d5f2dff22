package com.meituan.android.yoda.retrofit;

/**
 * Why a verification failed: the error code and its message.
 */
public class Error {
    public int code;
    public String message;

    public Error() {
    }

    public Error(int code) {
        this.code = code;
    }

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
