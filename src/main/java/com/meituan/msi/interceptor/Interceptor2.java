/*
 * Contract for one step in an API call's interceptor chain; InterceptorChain runs the steps in
 * ascending priority order.
 */
package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiException;

public interface Interceptor2 {
    /**
     * 拦截处理，可以修改当前的ApiRequest
     * 如果处理处理成功继续后续拦截器，chain.proceed(chain.getRequest());
     */
    ApiResponse intercept(InterceptorChain chain) throws ApiException;

    int priority();
}
