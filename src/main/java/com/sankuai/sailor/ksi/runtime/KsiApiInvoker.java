/*
 * Invoker that KsiApiProtocol creates for each KSI API instance. It lets the interceptor see the
 * request, calls the target method by reflection with arguments chosen from its parameter list,
 * and turns the return value into an ApiResponse. Any exception comes back out as an ApiException.
 */
package com.sankuai.sailor.ksi.runtime;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.p;
import com.meituan.msi.api.r;
import com.meituan.msi.bean.ApiException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class KsiApiInvoker extends com.meituan.msi.api.a_2 {
    public KsiApiInvoker(Object obj, p apiContext, boolean isExtendable) {
        super(obj, apiContext, isExtendable);
    }

    // Calls the API method reflectively with no arguments, a KsiApiContext, the request body, or both.
    @Override
    public final ApiResponse a(com.meituan.msi.interceptor.a_2 interceptor, ApiRequest apiRequest, com.meituan.msi.api.c apiCallback) throws ApiException {
        this.c_3 = interceptor;
        Object result;
        try {
            // With a null interceptor this step is skipped, and later the raw result goes into the
            // response unchanged.
            if (interceptor != null) {
                interceptor.b(apiRequest);
            }
            Method method = b.g;
            Class[] parameterTypes = method.getParameterTypes();
            // The start time is taken after interceptor b has run, so the interceptor's work is
            // not counted.
            apiRequest.metrics.nativeMethodStartTime = System.currentTimeMillis();
            int length = parameterTypes.length;
            Object obj = a;
            if (length == 0) {
                result = method.invoke(obj, new Object[0]);
            } else {
                // Dispatch by parameter list. One parameter of type KsiApiContext,
                // com.meituan.msi.bean.e or com.meituan.msi.context.g receives a new
                // KsiApiContext. Any other single parameter receives apiRequest.bodyData.a. Two
                // parameters receive the body first and then the context, as in
                // reportKSIMetrics(param, apiContext). Three or more throw ApiException with code
                // 0. A method that declares the context first fails in Method.invoke and is
                // wrapped below.
                if (parameterTypes.length != 1 || !(parameterTypes[0] == KsiApiContext.class || parameterTypes[0] == com.meituan.msi.bean.e.class || parameterTypes[0] == com.meituan.msi.context.g.class)) {
                    if (parameterTypes.length == 1) {
                        result = method.invoke(obj, apiRequest.bodyData.a);
                    } else if (parameterTypes.length == 2) {
                        result = method.invoke(obj, apiRequest.bodyData.a, new KsiApiContext(interceptor, apiRequest, apiCallback));
                    } else {
                        throw new ApiException("api \u53c2\u6570\u5b9a\u4e49\u4e0d\u5408\u6cd5", 0);
                    }
                } else {
                    result = method.invoke(obj, new KsiApiContext(interceptor, apiRequest, apiCallback));
                }
            }
            // Void methods fall through to return null. A non-void result is also dropped this way
            // when apiCallback is an r whose b() returns true.
            if (method.getReturnType() != Void.TYPE) {
                r resultCallback = apiCallback instanceof r ? (r) apiCallback : null;
                if (resultCallback == null || !resultCallback.b()) {
                    if ((result instanceof com.meituan.msi.bean.g)) {
                        ((com.meituan.msi.bean.g) result).getClass();
                        ((com.meituan.msi.bean.g) result).getClass();
                        result = null;
                    }
                    // When an interceptor is present, its a(apiRequest, result) value replaces the
                    // result in the response.
                    ApiResponse response = ApiResponse.positiveResponse(apiRequest, interceptor != null ? interceptor.a(apiRequest, result) : result, ApiResponse.InvokeType.returnValue);
                    response.setInnerData(null);
                    if (resultCallback != null) {
                        resultCallback.d(response.toJson());
                    }
                    com.meituan.msi.log.a_2.h(response);
                    return response;
                }
            }
            return null;
        } catch (Exception e) {
            if (e instanceof ApiException) {
                throw ((ApiException) e);
            }
            if (!(e instanceof InvocationTargetException)) {
                throw new ApiException(ApiResponse.API_EXCEPTION, e.getMessage(), e);
            }
            Throwable targetException = ((InvocationTargetException) e).getTargetException();
            if (targetException instanceof ApiException) {
                throw ((ApiException) targetException);
            }
            throw new ApiException(ApiResponse.API_EXCEPTION, ((InvocationTargetException) e).getTargetException().getLocalizedMessage(), e);
        }
    }
}
