/*
 * Interceptor contract in two mirrored forms, one over Chain and one over the a_2 chain; each
 * default casts the chain and calls the other form.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.b;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.IOException;

public interface Interceptor {

    /**
     * If neither form is overridden, the two defaults call each other until the stack overflows;
     * the cast also fails unless the chain implements a_2.
     */
    default c intercept(Chain chain) throws IOException {
        return RawResponse.of(intercept((a_2) chain));
    }

    /**
     * The same step through the short-named chain; an interceptor implements one of the two.
     */
    default b intercept(a_2 chain) throws IOException {
        return intercept((Chain) chain);
    }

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

    interface a_2 {
        e0 request();

        c a(e0 request) throws IOException;
    }
}
