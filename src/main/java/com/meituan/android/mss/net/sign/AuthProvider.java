/*
 * An auth strategy that works both as a Retrofit interceptor and as a way to add headers to a
 * RequestConfig.
 */
package com.meituan.android.mss.net.sign;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.statictunnel.common.RequestConfig;

public interface AuthProvider extends Interceptor {
    void applyHeaders(RequestConfig builder);
}
