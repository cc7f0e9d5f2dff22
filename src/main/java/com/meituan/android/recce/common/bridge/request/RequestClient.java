/*
 * Holds one shared ApiClient with a fixed base URL, a JSON converter and four interceptors added
 * in a fixed order. The holder class is initialized on first access; that creates the instance and
 * then runs the static block that builds and assigns its client.
 */
package com.meituan.android.recce.common.bridge.request;

import com.meituan.android.recce.common.bridge.request.convertor.JsonConverterFactory;
import com.meituan.android.recce.common.bridge.request.interceptor.CookieInterceptor;
import com.meituan.android.recce.common.bridge.request.interceptor.CookieRequestInterceptor;
import com.meituan.android.recce.common.bridge.request.interceptor.QueryParamsInterceptor;
import com.meituan.android.recce.common.bridge.request.interceptor.SetCookieInterceptor;
import com.sankuai.meituan.retrofit2.ApiClient;

/**
 * Recce 物料网络请求客户端,主要用于统一管理所设置的拦截器
 *
 */
public final class RequestClient {

    /**
     * 实例 holder，实现单例
     */
    public static final class SingletonHolder {

        /**
         * The field initializer runs before the static block, so instance already exists when the
         * block assigns client.
         */
        public static final RequestClient instance = new RequestClient();

        static {
            ApiClient.Builder builder = new ApiClient.Builder();
            builder.setBaseUrl("https://pay.example");
            builder.setFactoryName("");
            builder.addConverterFactory(new JsonConverterFactory());
            builder.addInterceptor(new QueryParamsInterceptor());
            builder.addInterceptor(new CookieInterceptor());
            builder.addInterceptor(new CookieRequestInterceptor());
            builder.addInterceptor(new SetCookieInterceptor());
            instance.client = builder.build();
            instance.client = instance.client;
        }

    }

    /**
     * 网络请求客户端
     */
    public volatile ApiClient client;

}
