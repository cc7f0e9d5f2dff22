/*
 * Interceptor that finds the API implementation for a request through the ApiProvider, stores the
 * start log text, and ends the chain early with a not-implemented failure when nothing is found.
 * Its priority of 20 is the lowest built-in value, so it runs before BodyCheckInterceptor and
 * PermissionInterceptor, which reads the call attached here.
 */
package com.meituan.msi.interceptor;

import android.text.TextUtils;

import com.meituan.msi.api.ApiProvider;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.log.MsiLogger;

public final class ApiAttachInterceptor implements Interceptor2 {

    public final ApiProvider apiAttacher;

    public ApiAttachInterceptor(ApiProvider apiAttacher) {
        this.apiAttacher = apiAttacher;
    }

    @Override
    public final ApiResponse intercept(InterceptorChain chain) throws ApiException {
        ApiRequest request = chain.getRequest();
        // The attach step must come first so that later interceptors and the final invocation in
        // InterceptorChain see the request's call.
        com.meituan.msi.protocol.a_2 apiCall = request.attachApiCall(apiAttacher);
        String startLog = MsiLogger.getApiStartLog(request);
        if (!TextUtils.isEmpty(startLog)) {
            request.setApiStartLogContent(startLog);
        }
        if (apiCall == null) {
            // The failure goes to the callback here and is also returned so no later step runs;
            // code 57996 marks the missing implementation.
            ApiResponse response = ApiResponse.negativeResponse(request, ApiResponse.NOT_FUND, " not implement ", null, ApiResponse.InvokeType.callbackValue, ApiErrors.ofCode(57996));
            ApiResponse.notifyNegativeResult(request.callback(), response);
            return response;
        }
        return chain.proceed(request);
    }


    @Override
    public final int priority() {
        return 20;
    }
}
