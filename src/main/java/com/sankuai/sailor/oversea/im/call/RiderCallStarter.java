package com.sankuai.sailor.oversea.im.call;

import android.content.Context;

import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Starts a page's in-app voice call to the rider of a waybill (tid), as the KSI IMApi and the Mach
 * SLIMCallModule take it: the order's details and the business come from the request's params.
 */
public final class RiderCallStarter {

    private RiderCallStarter() {
    }

    public static void start(Context context, String tid, Map<String, Object> params,
            Function0<Unit> onSuccess, Function1<CallResult, Unit> onFailure) {
        // An unknown business type falls back to the default one.
        CallBusinessType type = CallBusinessType.Companion.fromValue(stringParam(params, "businessType"));
        if (type == null) {
            type = CallBusinessType.KEETA;
        }
        CallOrderInfo orderInfo = new CallOrderInfo(stringParam(params, "orderId"),
                stringParam(params, "userName"), stringParam(params, "shopName"),
                stringParam(params, "shopSequence"), tid);
        CallBusinessCoordinator.INSTANCE.startCallWithWaybill(context, tid, orderInfo,
                new CallRetryInfo(null, null), stringParam(params, "businessId"), type, onSuccess, onFailure);
    }

    /** The request's param as text, or null when it is absent. */
    public static String stringParam(Map<String, Object> params, String key) {
        Object value = params == null ? null : params.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
