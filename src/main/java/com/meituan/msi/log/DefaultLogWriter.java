/*
 * Writes MSI's logs to the Android log under one tag: plain messages at info or warning level,
 * successful replies as a one-line summary and failed replies as their full JSON. It also fills
 * log maps with request fields, and formats requests and throwables as text.
 */
package com.meituan.msi.log;

import android.util.Log;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;

import java.util.HashMap;

/**
 * MSI's own log writer: the platform log under the tag "msi".
 */
public final class DefaultLogWriter implements c {
    private static final String TAG = "msi";

    @Override
    public void info(String msg) {
        // String.valueOf turns a null message into the text "null" rather than handing null to
        // Log.
        Log.i(TAG, String.valueOf(msg));
    }

    @Override
    public void warning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    @Override
    public String formatThrowable(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    @Override
    public void logResponseFailure(ApiResponse<?> response) {
        Log.w(TAG, "api failed: " + response.toJson());
    }

    @Override
    public void logResponseInfo(ApiResponse<?> response) {
        Log.i(TAG, "api result: " + response.scope + "." + response.name + " " + response.statusCode);
    }

    @Override
    public void appendRequestInfo(HashMap logMap, ApiRequest request) {
        logMap.put("apiName", request.getName());
        logMap.put("scope", request.getScope());
        logMap.put("source", request.getSource());
        logMap.put("callbackId", request.getCallbackId());
    }

    @Override
    public void appendParams(HashMap requestInfoMap) {
        requestInfoMap.put("sdk", "msi");
    }

    @Override
    public String formatRequest(ApiRequest<?> request) {
        // Example: scope "a", name "b", source "s" and callback id 7 give "a.b source=s
        // callbackId=7 args=" followed by the args in their string form.
        return request.getScope() + "." + request.getName() + " source=" + request.getSource()
                + " callbackId=" + request.getCallbackId() + " args=" + request.getArgs();
    }
}
