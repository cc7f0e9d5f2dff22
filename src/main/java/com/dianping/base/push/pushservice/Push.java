package com.dianping.base.push.pushservice;

import android.content.Context;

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
     * Reads the stored token on a worker thread and hands it to the callback there; "" when no
     * token has arrived yet.
     */
    public static void getTokenAsync(final Context context, final TokenCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onToken(PushConfig.getToken(context));
            }
        }, "push-token").start();
    }
}
