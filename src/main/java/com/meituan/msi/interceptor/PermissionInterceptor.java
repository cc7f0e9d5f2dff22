/*
 * Checks the permissions an API declares before the chain reaches it, and requests any that are
 * missing. Each declared permission is tested with the checker taken from the provider for the
 * request's protocol. If none is denied, the chain continues at once. Otherwise the denied ones
 * are requested through the request's Activity, and PermissionCallback resumes or fails the call
 * later.
 */
package com.meituan.msi.interceptor;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.MsiContext;
import com.meituan.msi.protocol.ProtocolProviders;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class PermissionInterceptor implements Interceptor2 {
    public final com.meituan.msi.protocol.msi.e permissionChecker;

    public PermissionInterceptor(@NonNull ApiRequest apiRequest) {
        // The checker is chosen once, when create builds the chain for this request.
        this.permissionChecker = ProtocolProviders.get(apiRequest.getProtocol()).a();
    }

    @Override
    public final ApiResponse intercept(InterceptorChain interceptorChain) throws ApiException {
        ApiRequest<?> request = interceptorChain.getRequest();
        com.meituan.msi.protocol.a_2 apiCall = request.getApiCall();
        if (apiCall == null) {
            // 如果没有api调用，不进行权限校验
            return interceptorChain.proceed(interceptorChain.getRequest());
        }
        // Only calls of the api-layer a_2 type declare permissions; any other call gets an empty
        // set and passes straight through.
        HashSet<String> permissions = apiCall instanceof com.meituan.msi.api.a_2 ? ((com.meituan.msi.api.a_2) apiCall).getPermissions(request) : new HashSet<String>();
        String[] denyPermissions;
        com.meituan.msi.protocol.msi.e permissionChecker2 = this.permissionChecker;
        if (permissions.isEmpty()) {
            denyPermissions = new String[0];
        } else {
            // Arguments reach the checker as text, or as an empty string when there are none.
            String str2 = request.getArgs() != null ? request.getArgs().toString() : "";
            ArrayList arrayList = new ArrayList();
            Iterator<String> it = permissions.iterator();
            while (it.hasNext()) {
                String next = it.next();
                // Each permission the checker refuses is kept; for example, two declared
                // permissions with one refused give a one-element request array.
                if (!permissionChecker2.a(MsiContext.getContext(), next, str2)) {
                    arrayList.add(next);
                }
            }
            denyPermissions = (String[]) arrayList.toArray(new String[0]);
        }
        if (denyPermissions.length == 0) {
            //有权限，直接执行后续Interceptor
            return interceptorChain.proceed(interceptorChain.getRequest());
        }
        if (request.callback() == null) {
            ApiResponse negativeResponse = ApiResponse.negativeResponse(interceptorChain.getRequest(), 401, "no permission when verify.", null, ApiResponse.InvokeType.callbackValue, ApiErrors.ofPermissionCode(59995));
            ApiResponse.notifyNegativeResult(interceptorChain.getRequest().callback(), negativeResponse);
        }
        Activity activity = request.getActivity();
        // Without an Activity the request cannot be made, so the chain ends with a 500 failure and
        // code 58999.
        if (activity == null) {
            ApiResponse negativeResponse = ApiResponse.negativeResponse(request, 500, "activity 为空，申请权限失败", null, ApiResponse.InvokeType.callbackValue, ApiErrors.ofPermissionCode(58999));
            ApiResponse.notifyNegativeResult(request.callback(), negativeResponse);
            return negativeResponse;
        }
        // The request is asynchronous. Returning null leaves ApiTask.run with nothing to answer,
        // and the final result comes through PermissionCallback.
        permissionChecker2.c(activity, denyPermissions, request.getArgs() != null ? request.getArgs().toString() : "", new PermissionCallback(interceptorChain, request));
        return null;
    }

    /**
     * This is the highest built-in value, so the check runs after ApiAttachInterceptor has set the
     * request's API call.
     */
    @Override
    public final int priority() {
        return 40;
    }
}
