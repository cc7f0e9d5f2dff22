package com.meituan.msi.bean;

import android.app.Activity;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.IError;
import com.meituan.msi.api.c;
import com.meituan.msi.api.r;

/**
 * The reply side of one call: the first onSuccess or onError builds the reply and hands it to the
 * request's callback; later ones are ignored.
 */
public abstract class e implements com.meituan.msi.context.g {
    public final com.meituan.msi.interceptor.a_2<?> middleware;
    public final ApiRequest<?> request;
    public final c<?> callback;
    private boolean replied;

    public e(com.meituan.msi.interceptor.a_2<?> middleware, ApiRequest<?> request, c<?> callback) {
        this.middleware = middleware;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Activity getActivity() {
        return request == null ? null : request.getActivity();
    }

    private synchronized boolean markReplied() {
        if (replied) {
            return false;
        }
        replied = true;
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        if (!markReplied()) {
            return;
        }
        if (result instanceof g) {
            result = null;
        }
        Object data = middleware != null ? middleware.a(request, result) : result;
        ApiResponse<Object> response = ApiResponse.positiveResponse(request, data,
                callback instanceof r ? ApiResponse.InvokeType.returnValue : ApiResponse.InvokeType.callbackValue);
        com.meituan.msi.log.a_2.h(response);
        if (callback instanceof r) {
            ((r) callback).d(response.toJson());
        } else {
            ApiResponse.notifyPositiveResult(callback, response);
        }
    }

    @Override
    public void onError(String message, IError error) {
        onError(ApiResponse.API_EXCEPTION, message, error);
    }

    @SuppressWarnings("unchecked")
    public void onError(int code, String message, IError error) {
        if (!markReplied()) {
            return;
        }
        ApiResponse<Object> response = ApiResponse.negativeResponse(request, code, message, null,
                callback instanceof r ? ApiResponse.InvokeType.returnValue : ApiResponse.InvokeType.callbackValue, error);
        com.meituan.msi.log.a_2.h(response);
        if (callback instanceof r) {
            ((r) callback).d(response.toJson());
        } else {
            ApiResponse.notifyNegativeResult(callback, response);
        }
    }

    public void onError(String message) {
        onError(message, ApiErrors.of(57992));
    }
}
