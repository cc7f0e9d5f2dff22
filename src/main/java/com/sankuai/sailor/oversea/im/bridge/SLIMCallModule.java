/*
 * Lets Mach pages start a voice call through userRiderCallWithTid. It checks the tid param, then
 * passes the tid and the raw params to RiderCallStarter. The page's callback gets a map of code
 * and msg. Success answers 0, failure passes on the call kit's result code and message, and a
 * missing tid answers -1 without starting a call.
 */
package com.sankuai.sailor.oversea.im.bridge;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.oversea.im.call.RiderCallStarter;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult;

import kotlin.Unit;

/**
 * The in-app voice call for Mach pages, registered as "SLIMCallModule": the Mach side of the KSI
 * IMApi. The outcome goes back to the page's callback as code and msg.
 */
public class SLIMCallModule extends MPModule {

    public SLIMCallModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "userRiderCallWithTid")
    public void userRiderCallWithTid(MachMap params, final MPJSCallBack callBack) {
        String tid = RiderCallStarter.stringParam(params, "tid");
        // An absent tid (stringParam returns null) and an empty one both end here.
        if (TextUtils.isEmpty(tid)) {
            respond(callBack, -1, "tid is empty");
            return;
        }
        // Each lambda returns Unit.INSTANCE because RiderCallStarter takes Kotlin Function0 and
        // Function1, which need a Unit result from Java.
        RiderCallStarter.start(getContext(), tid, params,
                () -> {
                    TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "SLIMCallModule call success");
                    respond(callBack, 0, "拨打成功");
                    return Unit.INSTANCE;
                },
                (CallResult result) -> {
                    TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "SLIMCallModule call fail: " + result.getMsg());
                    respond(callBack, result.getCode(), result.getMsg());
                    return Unit.INSTANCE;
                });
    }

    private static void respond(MPJSCallBack callBack, int code, String msg) {
        // A page may call without a callback; then nothing is reported back.
        if (callBack == null) {
            return;
        }
        MachMap result = new MachMap();
        result.put("code", code);
        result.put("msg", msg);
        callBack.invoke(result);
    }
}
