/*
 * Runnable that holds the arguments for a retry send and forwards them unchanged to the owner's
 * Retrofit client through sendRetryRequest when executed. It has the same fields and flow as the
 * first-send task and differs only in the client method it calls. The parameter map is kept by
 * reference, so later changes to it before run are reflected.
 */
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.retrofit.RetrofitClient;

import java.util.HashMap;

public final class SendRetryTask
implements Runnable {
    public final String action;
    public final boolean accessibilityEnabled;
    public final ResultCallback callback;
    public final String code;
    public final YodaNetwork owner;
    public final HashMap params;
    public final int requestCode;
    public final String sessionId;
    public final String url;

    /**
     * Arguments are kept in the exact order sendRetryRequest receives them.
     */
    public SendRetryTask(YodaNetwork yodaNetwork, String url, int requestCode, String code, String action, String sessionId, boolean accessibilityEnabled, HashMap params, ResultCallback resultCallback) {
        this.owner = yodaNetwork;
        this.url = url;
        this.requestCode = requestCode;
        this.code = code;
        this.action = action;
        this.sessionId = sessionId;
        this.accessibilityEnabled = accessibilityEnabled;
        this.params = params;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        // If no client exists when the task runs, the retry is skipped and the callback is left
        // uninvoked.
        RetrofitClient client = this.owner.retrofitService;
        if (client != null) {
            client.sendRetryRequest(this.url, this.requestCode, this.code, this.action, this.sessionId, this.accessibilityEnabled, this.params, this.callback);
        }
    }
}
