/*
 * Holds one waybill call request until it is run. Construction only stores the nine values. Each
 * invoke repeats the strategy lookup, so the outcome depends on what the coordinator returns at
 * run time, not at build time. This class never calls onSuccess or onError itself; it only passes
 * them on. Both branches end by returning Unit.
 */
package com.sankuai.sailor.oversea.im.call;

import android.content.Context;

import com.sankuai.sailor.oversea.im.call.strategy.IMCallStrategy;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Waybill version of StrategyCallStarter: it looks up the strategy, then runs a
 * CoroutineCallStarter after the coordinator's call login. Unlike the RTC path, onError is kept separate from
 * resultCallback.
 */
public final class CallStrategyStarter implements Function0<Unit> {
    public final CallBusinessType businessType;
    public final Function1 resultCallback;
    public final String waybillId;
    public final Context context;
    public final CallOrderInfo orderInfo;
    public final CallRetryInfo retryInfo;
    public final String sessionId;
    public final Function0 onSuccess;
    public final Function1 onError;

    public CallStrategyStarter(CallBusinessType callBusinessType, Function1 resultCallback, String waybillId, Context context, CallOrderInfo callOrderInfo, CallRetryInfo callRetryInfo, String sessionId, Function0 onSuccess, Function1 onError) {
        this.businessType = callBusinessType;
        this.resultCallback = resultCallback;
        this.waybillId = waybillId;
        this.context = context;
        this.orderInfo = callOrderInfo;
        this.retryInfo = callRetryInfo;
        this.sessionId = sessionId;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final Unit invoke() {
        IMCallStrategy strategy = CallBusinessCoordinator.INSTANCE.getStrategy(this.businessType);
        Function1 resultCallback = this.resultCallback;
        // When getStrategy returns null, no login starts and no CoroutineCallStarter is built. The
        // caller hears of it only through resultCallback with code 2, and onSuccess and onError
        // stay untouched.
        if (strategy == null) {
            resultCallback.invoke(new CallResult(2, "当前业务不支持端内语音"));
        } else {
            Function0 onSuccess = this.onSuccess;
            Function1 onError = this.onError;
            String waybillId = this.waybillId;
            Context context = this.context;
            CallOrderInfo callOrderInfo = this.orderInfo;
            CallRetryInfo callRetryInfo = this.retryInfo;
            String sessionId = this.sessionId;
            CallBusinessCoordinator callBusinessCoordinator = CallBusinessCoordinator.INSTANCE;
            // resultCallback goes both to the action and to the call login, while onError goes
            // only to the action.
            CoroutineCallStarter action = new CoroutineCallStarter(waybillId, strategy, context, resultCallback, callOrderInfo, callRetryInfo, sessionId, onSuccess, onError);
            // The action is handed over unstarted, so the call start waits on login; whether and
            // when it runs is decided inside login, not here.
            callBusinessCoordinator.login(action, resultCallback);
        }
        return Unit.INSTANCE;
    }
}
