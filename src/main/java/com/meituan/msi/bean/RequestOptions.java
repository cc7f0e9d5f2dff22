package com.meituan.msi.bean;

/**
 * How an activity is started for an API: the request code of its result.
 */
public class RequestOptions {
    public final int requestCode;

    public RequestOptions(int requestCode) {
        this.requestCode = requestCode;
    }
}
