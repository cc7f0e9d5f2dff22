package com.sankuai.sailor.ksi.runtime.utils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.log.DefaultLogWriter;

import java.util.HashMap;

/**
 * The log writer of the KSI protocol: the app's log under the tag "ksi".
 */
public final class KsiLogger implements com.meituan.msi.log.c {
    private static final String TAG = "ksi";
    /** MSI's writer: request and error formats are the same for both protocols. */
    private static final DefaultLogWriter MSI_FORMAT = new DefaultLogWriter();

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
        return MSI_FORMAT.formatThrowable(throwable);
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
        MSI_FORMAT.appendRequestInfo(logMap, request);
    }

    @Override
    public void appendParams(HashMap requestInfoMap) {
        requestInfoMap.put("sdk", "ksi");
    }

    @Override
    public String formatRequest(ApiRequest<?> request) {
        return MSI_FORMAT.formatRequest(request);
    }
}
