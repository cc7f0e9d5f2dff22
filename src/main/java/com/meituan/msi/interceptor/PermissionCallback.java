/*
 * Resumes an interceptor chain after a runtime permission request finishes. If MsiPermissionGuard
 * reports the results as granted, the saved chain proceeds from where PermissionInterceptor
 * stopped. Otherwise the callback gets a 401 failure that carries the reported reason and code
 * 59995.
 */
package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

public final class PermissionCallback implements com.meituan.msi.context.d {
    public final InterceptorChain chain;
    public final ApiRequest request;

    public PermissionCallback(InterceptorChain chain, ApiRequest apiRequest) {
        this.chain = chain;
        this.request = apiRequest;
    }

    @Override
    public final void a(String str, String[] strArr, int[] iArr, String str2) {
        if (MsiPermissionGuard.isGranted(iArr)) {
            try {
                // This is the chain handed to PermissionInterceptor, whose index already points
                // past it, so proceeding runs the next interceptor or the API call.
                this.chain.proceed(this.request);
            } catch (ApiException e) {
            }
        } else {
            ApiResponse.notifyNegativeResult(this.request.callback(), ApiResponse.negativeResponse(this.request, 401, "PermissionGuard: " + str2, null, ApiResponse.InvokeType.callbackValue, ApiErrors.ofPermissionCode(59995)));
        }
    }
}
