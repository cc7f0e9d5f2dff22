// The app's own step under a FaceTec name that the minified build gave it (not FaceTec's code).
// Kind 1: the verification's result broadcast, which YodaSchemeUtil's receiver runs off the main
// thread; it tells the listeners waiting on the verification how it ended.
package com.facetec.sdk;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.activity.YodaRouterTransparentActivity;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaSchemeUtil;

public final class t8 implements Runnable {
    public final Intent intent;
    public final Context context;
    public final int kind;

    public t8(Intent intent, Context context, int kind) {
        this.intent = intent;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        // The verification is over: the next one may start its page.
        YodaSchemeUtil.activityStarted.set(false);
        String requestCode = intent.getStringExtra("requestCode");
        String status = intent.getStringExtra("status");
        for (YodaResponseListener listener : YodaRouterTransparentActivity.takeResponseListeners()) {
            if ("success".equals(status)) {
                listener.onYodaResponse(requestCode, intent.getStringExtra("responseCode"));
            } else if ("cancel".equals(status)) {
                listener.onCancel(requestCode);
            } else {
                listener.onError(requestCode, new Error(intent.getIntExtra("errorCode", 0), intent.getStringExtra("errorMessage")));
            }
        }
    }
}
