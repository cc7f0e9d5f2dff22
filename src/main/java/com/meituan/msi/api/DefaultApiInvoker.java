package com.meituan.msi.api;

import com.meituan.msi.bean.ApiException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The MSI protocol's invoker. A method may take no argument, its request body, the call's
 * context (any supertype of com.meituan.msi.bean.a_2, such as ApiCallback), or the body and then
 * the context. The value of a method that returns one becomes the returned reply (and the reply of
 * a synchronous call), unless the method has already answered through its context.
 */
public final class DefaultApiInvoker extends a_2 {
    public DefaultApiInvoker(Object api, p method, boolean isExtendable) {
        super(api, method, isExtendable);
    }

    @Override
    public ApiResponse a(com.meituan.msi.interceptor.a_2 middleware, ApiRequest request, c callback) throws ApiException {
        this.c_3 = middleware;
        try {
            if (middleware != null) {
                middleware.b(request);
            }
            Method method = b.g;
            Class<?>[] types = method.getParameterTypes();
            request.metrics.nativeMethodStartTime = System.currentTimeMillis();
            Object result;
            if (types.length == 0) {
                result = method.invoke(a);
            } else if (types.length == 1) {
                if (types[0].isAssignableFrom(com.meituan.msi.bean.a_2.class)) {
                    result = method.invoke(a, new com.meituan.msi.bean.a_2(middleware, request, callback));
                } else {
                    result = method.invoke(a, request.bodyData.a);
                }
            } else if (types.length == 2) {
                result = method.invoke(a, request.bodyData.a, new com.meituan.msi.bean.a_2(middleware, request, callback));
            } else {
                throw new ApiException("api \u53c2\u6570\u5b9a\u4e49\u4e0d\u5408\u6cd5", 0);
            }
            if (method.getReturnType() == Void.TYPE) {
                return null;
            }
            r syncCallback = callback instanceof r ? (r) callback : null;
            if (syncCallback != null && syncCallback.b()) {
                return null;
            }
            if (result instanceof com.meituan.msi.bean.g) {
                result = null;
            }
            ApiResponse response = ApiResponse.positiveResponse(request, middleware != null ? middleware.a(request, result) : result, ApiResponse.InvokeType.returnValue);
            if (syncCallback != null) {
                syncCallback.d(response.toJson());
            }
            com.meituan.msi.log.a_2.h(response);
            return response;
        } catch (ApiException e) {
            throw e;
        } catch (InvocationTargetException e) {
            Throwable target = e.getTargetException();
            if (target instanceof ApiException) {
                throw (ApiException) target;
            }
            throw new ApiException(ApiResponse.API_EXCEPTION, String.valueOf(target.getLocalizedMessage()), e);
        } catch (Exception e) {
            throw new ApiException(ApiResponse.API_EXCEPTION, e.getMessage(), e);
        }
    }
}
