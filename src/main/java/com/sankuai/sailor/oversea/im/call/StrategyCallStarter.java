/*
 * RTC counterpart of CallStrategyStarter. It carries user and peer ids instead of a waybill id and
 * has no separate error callback. As a result, resultCallback is wired in three places: the
 * missing-strategy report, RtcCallStarter's error slot and login. Construction only stores the
 * values, and each invoke redoes the strategy lookup.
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
 * Looks up the strategy for a business type and, when one exists, runs an RtcCallStarter after
 * the coordinator's call login. Any failure reaches the caller only through resultCallback.
 */
public final class StrategyCallStarter implements Function0<Unit> {
    public final CallBusinessType businessType;
    public final Function1 resultCallback;
    public final String userId;
    public final String peerId;
    public final String sessionId;
    public final Context context;
    public final CallOrderInfo orderInfo;
    public final CallRetryInfo retryInfo;
    /**
     * Becomes RtcCallStarter's callback and from there goes to startCallWithRtc; this class never
     * invokes it.
     */
    public final Function0 onSuccess;

    public StrategyCallStarter(CallBusinessType callBusinessType, Function1 resultCallback, String userId, String peerId, String sessionId, Context context, CallOrderInfo callOrderInfo, CallRetryInfo callRetryInfo, Function0 onSuccess) {
        this.businessType = callBusinessType;
        this.resultCallback = resultCallback;
        this.userId = userId;
        this.peerId = peerId;
        this.sessionId = sessionId;
        this.context = context;
        this.orderInfo = callOrderInfo;
        this.retryInfo = callRetryInfo;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Unit invoke() {
        IMCallStrategy strategy = CallBusinessCoordinator.INSTANCE.getStrategy(this.businessType);
        Function1 resultCallback = this.resultCallback;
        // With no strategy, neither login nor RtcCallStarter runs. The caller sees a code 2
        // CallResult, and onSuccess is never called.
        if (strategy == null) {
            resultCallback.invoke(new CallResult(2, "当前业务不支持端内语音"));
        } else {
            Function0 onSuccess = this.onSuccess;
            String userId = this.userId;
            String peerId = this.peerId;
            String sessionId = this.sessionId;
            Context context = this.context;
            CallOrderInfo callOrderInfo = this.orderInfo;
            CallRetryInfo callRetryInfo = this.retryInfo;
            CallBusinessCoordinator callBusinessCoordinator = CallBusinessCoordinator.INSTANCE;
            // resultCallback fills RtcCallStarter's error slot, so whatever startCallWithRtc sends
            // to its error callback lands in the same callback as login failures. Callers cannot
            // tell the two apart by which callback fires.
            RtcCallStarter action = new RtcCallStarter(strategy, userId, peerId, sessionId, context, callOrderInfo, callRetryInfo, onSuccess, resultCallback);
            // The action runs once the call account is logged in; the same resultCallback also
            // gets the login's failures.
            callBusinessCoordinator.login(action, resultCallback);
        }
        return Unit.INSTANCE;
    }
}
