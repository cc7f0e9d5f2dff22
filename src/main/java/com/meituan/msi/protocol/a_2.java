package com.meituan.msi.protocol;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiException;

/**
 * Calls the implementation of one API for a request. The reply of a value-returning method is
 * returned; an asynchronous one answers through the callback and returns null.
 */
public interface a_2 {
    ApiResponse a(com.meituan.msi.interceptor.a_2 middleware, ApiRequest request, com.meituan.msi.api.c callback) throws ApiException;
}
