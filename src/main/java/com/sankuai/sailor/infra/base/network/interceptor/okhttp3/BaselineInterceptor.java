/*
 * OkHttp interceptor that runs the baseline initialization check before each request goes down the
 * chain; the request itself passes through unchanged.
 */
package com.sankuai.sailor.infra.base.network.interceptor.okhttp3;

import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.baseline.BaselineState;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BaselineInterceptor implements Interceptor {
    public static final List<String> LOCAL_HOSTS = Arrays.asList("127.0.0.1");

    public BaselineInterceptor() {
        // Runs once per instance, at construction, with the security helper's context.
        d0.E(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), 1, "waimai_takeout");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        boolean initialized = BaselineState.initialized;
        // Called for every request before proceed, so interceptors further in run only after this
        // check.
        BaselineState.ensureInitialized();

        return chain.proceed(request);
    }
}
