package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.util.PushExecutors;

/**
 * The push token for callers that must not read storage on their own thread.
 */
public final class Push {
    private Push() {
    }

    public interface TokenCallback {
        void onToken(String token);
    }

    /**
     * Reads the stored token on the push worker and hands it to the callback there; "" when no
     * token has arrived yet.
     */
    public static void getTokenAsync(final Context context, final TokenCallback callback) {
        PushExecutors.getPushExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.onToken(PushConfig.getToken(context));
            }
        });
    }
}
