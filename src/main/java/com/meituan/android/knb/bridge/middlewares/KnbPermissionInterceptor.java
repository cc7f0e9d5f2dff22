/*
 * Gates MSI API requests on a session check made earlier, whose result arrives in the request's
 * custom data as JSON. The JSON holds an isSessionIdValid flag and an invokeType. Requests with no
 * parsable custom data, or with a valid flag, go on down the chain. Otherwise a 401 negative
 * response with error 59995 is built, sent to the request callback and returned, and the chain is
 * not continued.
 */
package com.meituan.android.knb.bridge.middlewares;

import android.text.TextUtils;

import com.meituan.android.knb.common.JsonUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.ApiResponse.InvokeType;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.interceptor.InterceptorChain;
import com.meituan.msi.interceptor.Interceptor2;

import org.json.JSONObject;

/**
 * 权限校验拦截器，仅处理KNB业务逻辑
 */
public final class KnbPermissionInterceptor implements Interceptor2 {

    @Override
    public ApiResponse intercept(InterceptorChain chain) throws ApiException {
        KnbLog.i("knb_bridge", "KnbBridgeInterceptor", "KnbPermissionInterceptor intercept begin");
        ApiRequest apiRequest = chain.getRequest();
        if (apiRequest == null) {
            KnbLog.m("knb_bridge", "KnbBridgeInterceptor", "request is null");
            // A null request is still passed on, so later interceptors decide how to handle it.
            return chain.proceed(null);
        }

        String sdkRequestData = apiRequest.getOriginRequestData();

        // 从 ApiRequest 中获取自定义数据
        String customData = apiRequest.getCustomData();
        // Null or empty custom data gives null here, and so does a null parse result; either way
        // validation is skipped.
        JSONObject customDataJson = parseCustomData(customData);

        if (customDataJson == null) {
            KnbLog.d("knb_bridge", "KnbBridgeInterceptor", "customDataJson is null, proceeding without validation");
            return chain.proceed(apiRequest);
        }

        // customData 中携带 sessionId 校验结果与调用方式
        boolean isSessionIdValid = customDataJson.optBoolean("isSessionIdValid");
        String invokeTypeString = customDataJson.optString("invokeType");
        InvokeType invokeType = null;
        // Only the exact names callbackValue or returnValue are recognised; any other string
        // leaves invokeType null in the negative response.
        if (!TextUtils.isEmpty(invokeTypeString)) {
            if (TextUtils.equals(invokeTypeString, InvokeType.callbackValue.name())) {
                invokeType = InvokeType.callbackValue;
            } else if (TextUtils.equals(invokeTypeString, InvokeType.returnValue.name())) {
                invokeType = InvokeType.returnValue;
            }
        }

        if (isSessionIdValid) {
            KnbLog.i("knb_bridge", "KnbBridgeInterceptor", "sessionId 权限校验成功, requestData is: " + sdkRequestData);
            return chain.proceed(apiRequest);
        } else {
            KnbLog.d("knb_bridge", "KnbBridgeInterceptor", "sessionId 权限校验失败, requestData is: " + sdkRequestData);
            ApiResponse response;

            // 在异常情况下，request.callback() 也要执行
            try {
                response = ApiResponse.negativeResponse(apiRequest, 401, "sessionId 无效", null, invokeType,
                        ApiErrors.of(59995));
                ApiResponse.notifyNegativeResult(apiRequest.callback(), response);
                return response;
            } catch (Exception e) {
                // The fallback response carries ApiResponse.API_EXCEPTION and the exception
                // message instead of 401. An exception thrown while building or sending it
                // propagates to the chain.
                KnbLog.e("knb_bridge", "KnbBridgeInterceptor", "sessionId 权限校验失败且无法返回结果, 异常信息: " + e.getMessage(), e);
                response = ApiResponse.negativeResponse(apiRequest, ApiResponse.API_EXCEPTION, e.getMessage(), null, invokeType,
                        ApiErrors.of(59995));
                ApiResponse.notifyNegativeResult(apiRequest.callback(), response);
                return response;
            }
        }
    }

    private JSONObject parseCustomData(String customData) {
        if (TextUtils.isEmpty(customData)) {
            KnbLog.d("KnbBridgeInterceptor", "KnbBridgeInterceptor", "parseCustomData customData is empty");
            return null;
        } else {
            return JsonUtils.fromJson2(customData, JSONObject.class);
        }
    }

    @Override
    public int priority() {
        // A fixed priority that the MSI chain uses to order this interceptor among others.
        return 10;
    }
}
