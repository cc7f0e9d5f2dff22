/*
 * Runs a verification for a request code from MachPro JS and returns the outcome to a JS callback.
 * verify checks the callback and context, reports the start to AuthReporter, and passes the
 * request code and host activity to yodaVerify. yodaVerify starts the confirmation through
 * OfflineCallbackHolder. Each listener outcome fills one shared result map and hands it to
 * jsCallback, which posts a JsCallbackTask onto the callback's JS handler.
 */
package com.meituan.passport.mach.module;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.recce.offline.OfflineCallbackHolder;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.passport.oversea.network.AuthReporter;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class SOAYodaModule extends MPModule {
    public SOAYodaModule(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "verify")
    public void verify(MachMap param, MPJSCallBack callBack) {
        // Without a callback or context the request is dropped before the start is reported, and
        // JS gets no answer.
        if (callBack == null || checkContextNull()) {
            return;
        }
        AuthReporter.onVerifyStart();
        String requestCode = (String) param.get("requestCode");
        // The host context is cast to FragmentActivity, so the module must live in one.
        yodaVerify(requestCode, (FragmentActivity) getMachContext().getContext(), callBack);
    }

    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }

    private void yodaVerify(String requestCode, FragmentActivity activity, final MPJSCallBack callBack) {
        // One map per verification, seeded with requestCode; every outcome sets succeed, and the
        // other fields depend on which listener method runs.
        final MachMap params = new MachMap();
        params.put("requestCode", requestCode);
        OfflineCallbackHolder callbackHolder = new OfflineCallbackHolder(activity);
        callbackHolder.startYodaConfirm(requestCode, new YodaResponseListener() {
            @Override
            public void onYodaResponse(final String requestCode, final String responseCode) {
                // A non-empty responseCode counts as success; an empty one is sent as a failure
                // with an empty errorCode and a fixed message.
                if (!TextUtils.isEmpty(responseCode)) {
                    params.put("succeed", Boolean.TRUE);
                    params.put("responseCode", responseCode);
                } else {
                    params.put("succeed", Boolean.FALSE);
                    params.put("errorCode", "");
                    params.put("errorMessage", "responseCode is empty");
                    MiscUtils.logPassport("PassportVerifyCallback.onFail", "responseCode is empty", "");
                }
                jsCallback(params, callBack);
            }

            @Override
            public void onCancel(String requestCode) {
                // A cancel sends only succeed=false besides requestCode, with no error fields.
                params.put("succeed", Boolean.FALSE);
                jsCallback(params, callBack);
                MiscUtils.logPassport("PassportVerifyCallback.onFail", "YodaVerificationHandler onCancel", "");

            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                params.put("succeed", Boolean.FALSE);
                params.put("errorCode", error.code);
                params.put("errorMessage", error.message);
                jsCallback(params, callBack);
                MiscUtils.logPassport("PassportVerifyCallback.onFail", "YodaVerificationHandler onError code = " + error.code, "onError msg = " + error.message);
            }
        });
    }

    private void jsCallback(MachMap params, MPJSCallBack callBack) {
        // With no JS handler the result is dropped silently.
        if (callBack != null && callBack.getJSHandler() != null) {
            // deliver the result on the callback's JS handler
            callBack.getJSHandler().post(new JsCallbackTask(callBack, params));
        }
    }
}
