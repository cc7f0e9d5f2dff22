package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public interface Interceptor {

    /**
     * An implementation may rewrite the request before proceed and wrap or replace the response it
     * returns; GzipInterceptor does both.
     */
    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        /**
         * 当前的请求
         */
        RetrofitRequest request();

        /**
         * 开始请求
         */
        RawResponse proceed(RetrofitRequest request) throws IOException;

    }
}
