/*
 * Adapts the named beforeInvoke and afterInvoke hooks to the short-named a_2 interceptor, so an
 * implementer writes only the two named methods and the defaults forward to them.
 */
package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiRequest;

/**
 * A middleware under the names the containers implement.
 */
public interface ApiMiddleware<T> extends a_2<T> {
    void beforeInvoke(ApiRequest request) throws Exception;

    Object afterInvoke(ApiRequest request, Object response);

    @Override
    default Object a(ApiRequest<?> request, Object result) {
        return afterInvoke(request, result);
    }

    @Override
    default void b(ApiRequest<?> request) throws Exception {
        beforeInvoke(request);
    }
}
