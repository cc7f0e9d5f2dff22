/*
 * Runnable that wraps one notifyResult call for a token so the owner can post it elsewhere; the
 * Retrofit client is looked up at run time, not at construction.
 */
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.retrofit.RetrofitClient;

public final class ResultNotifyTask
implements Runnable {
    public final ResultCallback callback;
    public final YodaNetwork owner;
    public final String token;

    public ResultNotifyTask(YodaNetwork yodaNetwork, String token, ResultCallback resultCallback) {
        this.owner = yodaNetwork;
        this.token = token;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        // With a null client, the task does nothing and the result callback never hears back.
        RetrofitClient client = this.owner.retrofitService;
        if (client != null) {
            client.notifyResult(this.token, this.callback);
        }
    }
}
