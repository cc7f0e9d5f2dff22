package com.meituan.android.yoda.network.retrofit;

import com.meituan.android.yoda.callbacks.Callback2;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;

import java.util.HashMap;

/**
 * The verification's client of the verification server. The server's interface is not part of
 * this app, so every request ends in an error that says so, tagged with the request it was made
 * for; nothing is sent.
 */
public final class RetrofitClient {

    /** The code of a request that no verification server can answer here. */
    public static final int NO_SERVER = 10002;
    /** The code of a request called off before it was answered. */
    public static final int CANCELLED = 10003;

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private boolean ready;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        ready = true;
    }

    public synchronized void release() {
        ready = false;
    }

    public void notifyResult(String token, ResultCallback callback) {
        fail(token, callback);
    }

    public void sendRequest(String url, int requestCode, String code, String action, String sessionId,
                            boolean accessibilityEnabled, HashMap params, ResultCallback callback) {
        fail(sessionId, callback);
    }

    public void sendRetryRequest(String url, int requestCode, String code, String action, String sessionId,
                                 boolean accessibilityEnabled, HashMap params, ResultCallback callback) {
        fail(sessionId, callback);
    }

    public void processCallback(String url, String sessionId, Callback2 callback) {
        if (callback != null) {
            callback.onError(sessionId, error());
        }
    }

    /** No request is ever left waiting, so there is nothing to call off. */
    public void cancelAll() {
    }

    private void fail(String tag, ResultCallback callback) {
        if (callback != null) {
            callback.onError(tag, error());
        }
    }

    private synchronized Error error() {
        return ready ? new Error(NO_SERVER, "no verification server is available to this app")
                : new Error(CANCELLED, "the verification network is released");
    }
}
