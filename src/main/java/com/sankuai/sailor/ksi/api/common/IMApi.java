package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.oversea.im.call.RiderCallStarter;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;

import java.util.HashMap;

/**
 * The IM's in-app voice call for pages, registered as "ksi_IM": calls the rider of a waybill
 * (tid) through CallBusinessCoordinator. Success and failure both answer through onSuccess, with
 * code and msg.
 */
public class IMApi implements IKsiApi {

    @KsiApiMethod(name = "userRiderCallWithTid", scope = "ksi.default", request = HashMap.class, onUiThread = true)
    public void userRiderCallWithTid(HashMap<String, Object> params, KsiApiContext ksiApiContext) {
        Activity activity = ksiApiContext.getActivity();
        String tid = RiderCallStarter.stringParam(params, "tid");
        if (activity == null || TextUtils.isEmpty(tid)) {
            TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "userRiderCallWithTid invalid, tid=" + tid);
            ksiApiContext.onError("activity or tid is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        RiderCallStarter.start(activity, tid, params,
                new RiderCallSuccessAction(ksiApiContext), new RiderCallFailureAction(ksiApiContext));
    }

    /**
     * Answers the page with the call's outcome as code and msg.
     */
    public static void respondWithCode(KsiApiContext ksiApiContext, int code, String msg) {
        HashMap<Object, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        ksiApiContext.onSuccess(result);
    }
}
