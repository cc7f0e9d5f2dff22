package com.sankuai.sailor.task;

import android.app.Application;

import com.alvotia.Alvotia;
import com.sankuai.sailor.infra.base.network.interceptor.TokenCallback;

public final class AlvotiaHelper {
    public final void initAlvotia(Application application) {
        Alvotia.init(application);
    }

    public final void setAccountId(String accountId) {
        // A null id clears the stored account rather than being passed on.
        if (accountId == null) {
            Alvotia.clearAccountId();
        } else {
            Alvotia.setAccountId(accountId);
        }
    }

    public final void generateRequestToken(TokenCallback tokenCallback) {
        // Wraps the interceptor's callback so that the SDK result arrives as a String.
        Alvotia.generateRequestToken(new AlvotiaTokenCallback(tokenCallback));
    }
}
