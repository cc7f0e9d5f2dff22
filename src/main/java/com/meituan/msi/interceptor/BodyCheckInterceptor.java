/*
 * Stops a request whose body failed to parse before any permission check or the API itself runs;
 * its priority of 30 places it between attaching and permission checks. A failed parse answers the
 * callback with status 400, the body's error message and code 29999, and returns that response
 * without proceeding.
 */
package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.util.BodyParser;

public final class BodyCheckInterceptor implements Interceptor2 {

    @Override
    public final ApiResponse intercept(InterceptorChain interceptorChain) throws ApiException {
        ApiRequest request = interceptorChain.getRequest();
        BodyParser.Result result = request.pareBody();
        // A null parse result counts as a pass, just as a successful one does.
        if (result != null && !result.isSuccess()) {
            ApiResponse response = ApiResponse.negativeResponse(request, 400, request.bodyData().errorMsg, null, ApiResponse.InvokeType.callbackValue, ApiErrors.ofCode(29999));
            ApiResponse.notifyNegativeResult(request.callback(), response);
            return response;
        }

        return interceptorChain.proceed(interceptorChain.getRequest());
    }

    @Override
    public final int priority() {
        return 30;
    }
}
