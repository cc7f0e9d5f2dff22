/*
 * Runnable that captures a URL, session id and callback so the owner can run one processCallback
 * call on another thread. The owner's Retrofit client is looked up when the task runs, not when it
 * is built.
 */
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.callbacks.Callback2;
import com.meituan.android.yoda.network.retrofit.RetrofitClient;

public final class ProcessCallbackTask
implements Runnable {
    public final Callback2 callback;
    public final YodaNetwork owner;
    public final String sessionId;
    public final String url;

    public ProcessCallbackTask(YodaNetwork yodaNetwork, String url, String sessionId, Callback2 callback) {
        this.owner = yodaNetwork;
        this.url = url;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The field is read without locking the owner; if it is null at run time, the call is
        // skipped and the callback is never invoked.
        RetrofitClient client = this.owner.retrofitService;
        if (client != null) {
            client.processCallback(this.url, this.sessionId, this.callback);
        }
    }
}
