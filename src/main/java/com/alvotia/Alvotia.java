package com.alvotia;

import android.app.Application;

import com.alvotia.internal.SdkContext;

/**
 * The Alvotia risk SDK's entry points. Stands in for its token service: the SDK's own token
 * source (com.alvotia.internal.TokenProvider with its collectors and remote token endpoint) is
 * not in the build, so a token request completes with null, which callers treat as no token.
 * The SDK context and the account id are kept for real.
 */
public final class Alvotia {
    public static volatile String accountId;

    private Alvotia() {
    }

    public static void init(Application application) {
        SdkContext.context = application.getApplicationContext();
    }

    public static void setAccountId(String id) {
        accountId = id;
    }

    public static void clearAccountId() {
        accountId = null;
    }

    public static void generateRequestToken(Callback callback) {
        callback.onCompleted(null);
    }
}
