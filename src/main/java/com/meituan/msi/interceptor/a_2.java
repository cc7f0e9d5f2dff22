package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiRequest;

/**
 * Runs around the call of an API method: b() before it, a() on its result, whose return value
 * becomes the reply data.
 */
public interface a_2<T> {
    Object a(ApiRequest<?> request, Object result);

    void b(ApiRequest<?> request) throws Exception;
}
