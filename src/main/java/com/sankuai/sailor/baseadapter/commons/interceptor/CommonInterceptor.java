/*
 * Adds a User-Agent header to each outgoing OkHttp request that lacks one. The value is built
 * once, from the app's package name, a fixed number, the Android release, the default locale, the
 * device model and the build id. It is then kept in a volatile field so later requests reuse it.
 */
package com.sankuai.sailor.baseadapter.commons.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sankuai.sailor.baseline.BaselineState;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The image client's common interceptor: gives each request the app's user agent, built as the
 * NV client's UserAgentRxInterceptor builds it, unless the request already carries one.
 */
public final class CommonInterceptor implements Interceptor {

    /**
     * Null until the first request that needs it. Two threads may both build it at first; each
     * returns its own local copy, so the field only saves later rebuilding.
     */
    private volatile String userAgent;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A non-empty caller header is kept; an empty one counts as missing and is replaced.
        if (!TextUtils.isEmpty(request.header("User-Agent"))) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("User-Agent", getUserAgent()).build());
    }

    private String getUserAgent() {
        String ua = userAgent;
        if (ua == null) {
            Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext().getApplicationContext();
            BaselineState.ensureInitialized();
            StringBuilder sb = new StringBuilder();
            sb.append(context.getPackageName()).append('/').append(300120411);
            sb.append(" (Linux; U; Android ").append(Build.VERSION.RELEASE);
            sb.append("; ").append(Locale.getDefault());
            // Model and build id are left out when empty, so the string may end right after the
            // locale, as in "...; en_US)".
            if (!TextUtils.isEmpty(Build.MODEL)) {
                sb.append("; ").append(Build.MODEL);
            }
            if (!TextUtils.isEmpty(Build.ID)) {
                sb.append("; Build/").append(Build.ID);
            }
            sb.append(')');
            ua = sb.toString();
            userAgent = ua;
        }
        return ua;
    }
}
