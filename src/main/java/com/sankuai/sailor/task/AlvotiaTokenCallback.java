package com.sankuai.sailor.task;

import com.alvotia.Callback;
import com.sankuai.sailor.infra.base.network.interceptor.TokenCallback;

public final class AlvotiaTokenCallback implements Callback {
    public final TokenCallback interceptorCallback;

    public AlvotiaTokenCallback(TokenCallback tokenCallback) {
        this.interceptorCallback = tokenCallback;
    }

    @Override
    public final void onCompleted(Object result) {
        // The result is cast to String, and any other type throws ClassCastException here.
        interceptorCallback.onResult((String) result);
    }
}
