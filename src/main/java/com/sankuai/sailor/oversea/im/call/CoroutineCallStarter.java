/*
 * Action that, when invoked, puts every stored waybill call value (the strategy and all three
 * callbacks included) into a new CallBusinessCoordinator$startCallWithWaybillInternal$1$1$1 block.
 * It passes that block with CallBusinessCoordinator.scope to f.c, then returns Unit.
 * CallStrategyStarter builds one of these and gives it to CallBusinessCoordinator.login.
 */
package com.sankuai.sailor.oversea.im.call;

import android.content.Context;

import com.sankuai.sailor.oversea.im.call.strategy.IMCallStrategy;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.f;

public final class CoroutineCallStarter implements Function0<Unit> {
    public final String waybillId;
    public final IMCallStrategy strategy;
    public final Context context;
    public final Function1 resultCallback;
    public final CallOrderInfo orderInfo;
    public final CallRetryInfo retryInfo;
    public final String sessionId;
    public final Function0 onSuccess;
    public final Function1 onError;

    public CoroutineCallStarter(String waybillId, IMCallStrategy iMCallStrategy, Context context, Function1 resultCallback, CallOrderInfo callOrderInfo, CallRetryInfo callRetryInfo, String sessionId, Function0 onSuccess, Function1 onError) {
        this.waybillId = waybillId;
        this.strategy = iMCallStrategy;
        this.context = context;
        this.resultCallback = resultCallback;
        this.orderInfo = callOrderInfo;
        this.retryInfo = callRetryInfo;
        this.sessionId = sessionId;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final Unit invoke() {
        // Arguments follow this class's constructor order, with a trailing null. Reordering either
        // side can silently swap same-typed values such as waybillId and sessionId, or the two
        // Function0/Function1 callbacks.
        f.c(CallBusinessCoordinator.scope, null, null, new CallBusinessCoordinator$startCallWithWaybillInternal$1$1$1(this.waybillId, this.strategy, this.context, this.resultCallback, this.orderInfo, this.retryInfo, this.sessionId, this.onSuccess, this.onError, null), 3);
        return Unit.INSTANCE;
    }
}
