/*
 * Cancelable that stops all requests of one YodaNetwork by calling cancelAll on that network's
 * Retrofit client.
 */
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.interfaces.Cancelable;
import com.meituan.android.yoda.network.retrofit.RetrofitClient;

public final class CancelListener
implements Cancelable {
    public final YodaNetwork owner;

    public CancelListener(YodaNetwork yodaNetwork) {
        this.owner = yodaNetwork;
    }

    @Override
    public final void cancel() {
        YodaNetwork yodaNetwork = this.owner;
        // Holds the YodaNetwork instance's monitor while reading and cancelling the client; when
        // no client is set, cancel does nothing.
        synchronized (yodaNetwork) {
            RetrofitClient client = yodaNetwork.retrofitService;
            if (client != null) {
                client.cancelAll();
            }
        }
    }
}
