/*
 * Stores each non-empty token from the service in AlvotiaInterceptor.token; null or empty results
 * are logged and the previous token is kept.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import android.text.TextUtils;

import com.android.meituan.multiprocess.i;

public final class TokenCallback {

    /**
     * A non-String argument fails the cast.
     */
    public final void onResult(Object token) {
        if (TextUtils.isEmpty((String)token)) {
            i.E("AlvotiaInterceptorTag", "Alvotia generateToken return null, thread:" + Thread.currentThread().getName());
            return;
        }
        AlvotiaInterceptor.token = (String)token;
    }

}
