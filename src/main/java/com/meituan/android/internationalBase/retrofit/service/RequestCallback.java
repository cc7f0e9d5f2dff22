package com.meituan.android.internationalBase.retrofit.service;

/**
 * Hears one pay request made through {@link PayRetrofitService#createProxy}: its start, its
 * converted answer or its failure, and then its end. The int is the request id given to
 * createProxy, so one callback can tell its requests apart.
 */
public interface RequestCallback {
    void onRequestStart(int requestId);

    void onRequestSucc(int requestId, Object data);

    void onRequestFail(int requestId, Exception e);

    void onRequestEnd(int requestId);
}
