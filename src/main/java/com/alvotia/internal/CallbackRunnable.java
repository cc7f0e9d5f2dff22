/*
 * Holds a receiver and a payload that each entry point casts differently. run treats them as a
 * Function1 callback and a ResultLoader and passes them to ResultLoader.noNewData. onCallback
 * forwards a call-engine response, with its error, data and extra, to TUICallEngineImpl.b. Only
 * the entry point that matches how the instance was built is usable.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object receiver;
    public final Object payload;

    public CallbackRunnable(Object receiver, Object payload) {
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public void run() {
        ResultLoader.noNewData((Function1)receiver, (ResultLoader)payload);
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String data, String extra) {
        TUICallEngineImpl.b((TUICallEngineImpl)receiver, (TUICommonDefine.Callback)payload, error, data, extra);
    }
}
