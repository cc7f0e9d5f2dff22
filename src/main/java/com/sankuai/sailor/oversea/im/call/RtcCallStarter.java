package com.sankuai.sailor.oversea.im.call;

import android.content.Context;

import com.alvotia.internal.CallDisplayPageProvider;
import com.sankuai.sailor.homepage.k3.net.K3CallHandler;
import com.sankuai.sailor.oversea.im.call.strategy.IMCallStrategy;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Deferred action that builds the RTC info for one call from the stored strategy and hands it,
 * with the order and retry info, to CallBusinessCoordinator.startCallWithRtc.
 */
public final class RtcCallStarter implements Function0<Unit> {
    public final IMCallStrategy strategy;
    public final String userId;
    public final String peerId;
    public final String sessionId;
    public final Context context;
    public final CallOrderInfo orderInfo;
    public final CallRetryInfo retryInfo;
    public final Function0 callback;
    public final Function1 errorCallback;

    public RtcCallStarter(IMCallStrategy iMCallStrategy, String userId, String peerId, String sessionId, Context context, CallOrderInfo callOrderInfo, CallRetryInfo callRetryInfo, Function0 callback, Function1 errorCallback) {
        this.strategy = iMCallStrategy;
        this.userId = userId;
        this.peerId = peerId;
        this.sessionId = sessionId;
        this.context = context;
        this.orderInfo = callOrderInfo;
        this.retryInfo = callRetryInfo;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    /**
     * Each run builds a new K3CallHandler and CallRtcInfo, so invoking this action twice calls
     * startCallWithRtc twice with separate handler objects.
     */
    @Override
    public final Unit invoke() {
        IMCallStrategy strategy = this.strategy;
        K3CallHandler k3CallHandler = new K3CallHandler(strategy);
        CallDisplayPageProvider callDisplayPageProvider = new CallDisplayPageProvider(strategy);
        String userId = this.userId;
        String peerId = this.peerId;
        String sessionId = this.sessionId;
        // sessionId goes both into rtcInfo and straight to startCallWithRtc below; keep the two in
        // step.
        CallRtcInfo rtcInfo = new CallRtcInfo(userId, peerId, null, sessionId, null, k3CallHandler, callDisplayPageProvider);
        // The business type is taken from the strategy rather than from a caller argument, so it
        // always matches the handlers built above.
        CallBusinessType type = strategy.getBusinessType();
        Function0 callback = this.callback;
        Function1 errorCallback = this.errorCallback;
        CallBusinessCoordinator.INSTANCE.startCallWithRtc(this.context, this.orderInfo, this.retryInfo, sessionId, rtcInfo, type, callback, errorCallback, null);
        return Unit.INSTANCE;
    }
}
