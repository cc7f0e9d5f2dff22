/*
 * Receives the outcome of a security verification and turns it into result fields in the caller's
 * params map. Each of the three callbacks (cancel, error, response) writes into the same map in
 * place and then posts a YodaResultTask built from that map and the runtime through ThreadUtils.
 * Whatever the caller later reads from the map therefore includes the fields added here.
 */
package com.meituan.passport.mach.ksimodule;

import android.text.TextUtils;

import androidx.compose.ui.text.android.v;
import androidx.viewpager.widget.a_2;

import com.android.meituan.multiprocess.KLog;
import com.meituan.android.yoda.YodaResponseListener;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

/**
 * Desc 安全验证回调
 */
public final class YodaResponseCallback implements YodaResponseListener {

    public final SOAYodaApi api;
    public final HashMap params;
    public final KsiApiContext runtime;

    public YodaResponseCallback(SOAYodaApi api, HashMap params, KsiApiContext runtime) {
        this.api = api;
        this.params = params;
        this.runtime = runtime;
    }

    @Override
    public void onCancel(String requestCode) {
        v.e(2, "requestCode", requestCode, "resultCode", params);
        ThreadUtils.post(new YodaResultTask(params, runtime));
        KLog.i("SLYodaCallback.onFail", "YodaVerificationHandler onCancel", "");
    }

    @Override
    public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        v.e(1, "requestCode", requestCode, "resultCode", params);
        // A null error still writes empty strings for both keys, so after onError the map always
        // holds errorCode and errorMessage.
        params.put("errorCode", error != null ? error.code : "");
        params.put("errorMessage", error != null ? error.message : "");
        ThreadUtils.post(new YodaResultTask(params, runtime));
        // -999 appears only in the log text when the error is null; the map itself gets the empty
        // strings set above.
        KLog.i("SLYodaCallback.onFail", "YodaVerificationHandler onError code = " + (error != null ? error.code : "-999"), "onError msg = " + (error != null ? error.message : "-999"));
    }

    @Override
    public void onYodaResponse(String requestCode, String responseCode) {
        // The requestCode is stored before the branch, so the posted map carries it whether or not
        // a response code came back.
        params.put("requestCode", requestCode);
        // A null or empty responseCode counts as a failure and gets the explanatory errorMessage
        // below.
        if (!TextUtils.isEmpty(responseCode)) {
            a_2.b(0, "resultCode", "responseCode", responseCode, params);
        } else {
            a_2.b(1, "resultCode", "errorCode", "", params);
            params.put("errorMessage", "responseCode is empty");
            KLog.i("SLYodaCallback.onFail", "responseCode is empty", "");
        }
        // The task is posted on both branches, so exactly one result task follows each response.
        ThreadUtils.post(new YodaResultTask(params, runtime));
    }
}
