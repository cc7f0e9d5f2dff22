/*
 * Shared base for the API clients: each subclass supplies buildBaseUrl, and getRetrofit returns an
 * o0 built for that URL and cached in the retrofit field. The cache is dropped and rebuilt
 * whenever buildBaseUrl returns a different string. Subclass request methods call getRetrofit on
 * every request, so a changed host takes effect on the next call.
 */
package com.meituan.passport.oversea.network.api;

import android.text.TextUtils;

import com.meituan.passport.oversea.network.RequestInterceptor;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.retrofit2.o0;

import java.util.ArrayList;

public abstract class BaseApiClient<T> {
    public o0 retrofit;
    public String baseUrl;

    public abstract String buildBaseUrl();

    public final o0 getRetrofit() {
        String tempUrl = resolveBaseUrl();
        // TextUtils.equals treats two nulls as equal, so the first call with a null result keeps
        // the null cache and builds below.
        if (!TextUtils.equals(baseUrl, tempUrl)) {
            baseUrl = tempUrl;
            retrofit = null;
        }
        if (retrofit == null) {
            String baseUrl = this.baseUrl;
            o0.e builder = new o0.e();
            builder.e(baseUrl);
            builder.h("oknv");
            builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
            // 设置请求级别的拦截器
            ArrayList interceptors = new ArrayList<>();
            interceptors.add(new RequestInterceptor());
            // The list holds one element at this point, so the builder receives a fresh
            // one-element list with a new RequestInterceptor.
            if (!CollectionUtils.isEmpty(interceptors)) {
                ArrayList interceptorList = new ArrayList<>();
                interceptorList.add(new RequestInterceptor());
                    builder.d(interceptorList);
            }
            retrofit = builder.f();
        }
        return retrofit;
    }

    public String getBaseUrl() {
        return this.buildBaseUrl();
    }

    public final String resolveBaseUrl() {
        PassportSdkManager.getInstance().getEnvironment();
        return this.buildBaseUrl();
    }
}
