/*
 * Failure callback for a rider call: it logs the call kit's failure message and then completes the
 * script request through onSuccess, carrying the CallResult code and message, so the script learns
 * of the failure only from the code it reads.
 */
package com.sankuai.sailor.ksi.api.common;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public final class RiderCallFailureAction implements Function1 {

    public final KsiApiContext callback;

    public RiderCallFailureAction(KsiApiContext callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object callResultObj) {
        CallResult callResult = (CallResult) callResultObj;
        TunnelLogger.logRawTagged(ChannelIdRegistry.TAG,
                "userRiderCallWithTid fail: " + callResult.getMsg());
        HashMap<Object, Object> result = new HashMap<>();
        result.put("code", callResult.getCode());
        result.put("msg", callResult.getMsg());
        // Failure is sent through onSuccess, not onError, so the script sees it as a normal reply
        // whose code field differs from the success code 0.
        callback.onSuccess(result);
        return null;
    }
}
