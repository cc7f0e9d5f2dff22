/*
 * Turns the three Yoda verification outcomes into entries in one params map and delivers that map
 * through onSuccess, posted to the main thread by SuccessRunnable. Each handler writes requestCode
 * and a resultCode: 0 for a non-empty response code, 1 for an error or an empty response code, and
 * 2 for a cancel. Failures therefore reach the caller as success payloads carrying resultCode and
 * error fields, not as onError calls. The map is the one passed in, so entries put there earlier
 * stay alongside these.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.yoda.YodaResponseListener;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

public final class YodaVerificationListener implements YodaResponseListener {

    public final SLYodaApi api;
    public final HashMap params;
    public final KsiApiContext callback;

    public YodaVerificationListener(SLYodaApi api, HashMap params, KsiApiContext callback) {
        this.api = api;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onCancel(String requestCode) {
        params.put("requestCode", requestCode);
        params.put("resultCode", 2);
        ThreadUtils.runOnMainThread(new SuccessRunnable(params, callback));
        TunnelLogger.logFormattedWithTag("SLYodaCallback.onFail", "YodaVerificationHandler onCancel", "");
    }

    @Override
    public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error yodaError) {
        params.put("requestCode", requestCode);
        params.put("resultCode", 1);
        // With no Error object, errorCode and errorMessage are empty strings, while the log line
        // below shows -999 for both.
        params.put("errorCode", yodaError != null ? yodaError.code : "");
        params.put("errorMessage", yodaError != null ? yodaError.message : "");
        ThreadUtils.runOnMainThread(new SuccessRunnable(params, callback));
        TunnelLogger.logFormattedWithTag("SLYodaCallback.onFail", "YodaVerificationHandler onError code = " + (yodaError != null ? yodaError.code : "-999"), "onError msg = " + (yodaError != null ? yodaError.message : "-999"));
    }

    @Override
    public void onYodaResponse(String requestCode, String responseCode) {
        params.put("requestCode", requestCode);
        if (!TextUtils.isEmpty(responseCode)) {
            params.put("resultCode", 0);
            params.put("responseCode", responseCode);
        } else {
            // An empty response code is reported like an error: resultCode 1, an empty errorCode
            // and a fixed message.
            params.put("resultCode", 1);
            params.put("errorCode", "");
            params.put("errorMessage", "responseCode is empty");
            TunnelLogger.logFormattedWithTag("SLYodaCallback.onFail", "responseCode is empty", "");
        }
        // Both branches reach the caller through the same main-thread post.
        ThreadUtils.runOnMainThread(new SuccessRunnable(params, callback));
    }
}
