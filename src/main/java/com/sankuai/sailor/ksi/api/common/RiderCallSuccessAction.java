/*
 * Success callback for a rider call: it logs the outcome and answers the waiting script request
 * with code 0 and a fixed success message.
 */
package com.sankuai.sailor.ksi.api.common;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class RiderCallSuccessAction implements Function0 {

    public final KsiApiContext callback;

    public RiderCallSuccessAction(KsiApiContext callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "userRiderCallWithTid success");
        HashMap<Object, Object> result = new HashMap<>();
        // Code 0 marks success; the failure action fills the same field from CallResult instead.
        result.put("code", 0);
        result.put("msg", "拨打成功");
        callback.onSuccess(result);
        return null;
    }
}
