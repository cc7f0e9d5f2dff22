package com.sankuai.sailor.ksi.runtime.utils;

import android.util.Log;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;

import java.util.HashMap;

/**
 * The log writer of the KSI protocol: the app's log under the tag "ksi".
 */
public final class KsiLogger implements com.meituan.msi.log.c {
    private static final String TAG = "ksi";

    @Override
    public void info(String msg) {
        TunnelLogger.logRawTagged(TAG, msg);
    }

    @Override
    public void warning(String msg) {
        TunnelLogger.logRawTagged(TAG, "warning: " + msg);
    }

    @Override
    public String formatThrowable(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    @Override
    public void logResponseFailure(ApiResponse<?> response) {
        TunnelLogger.logRawTagged(TAG, "api failed: " + response.toJson());
    }

    @Override
    public void logResponseInfo(ApiResponse<?> response) {
        TunnelLogger.logRawTagged(TAG, "api result: " + response.scope + "." + response.name + " " + response.statusCode);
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
        requestInfoMap.put("sdk", "ksi");
    }

    @Override
    public String formatRequest(ApiRequest<?> request) {
        return request.getScope() + "." + request.getName() + " source=" + request.getSource()
                + " callbackId=" + request.getCallbackId() + " args=" + request.getArgs();
    }
}
