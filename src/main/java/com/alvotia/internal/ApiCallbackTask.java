/*
 * Adapter holding two untyped objects so that one instance can act as either a deferred task or a
 * pipeline API response callback. run and onCallback each cast the stored pair to different types,
 * so only the entry point that matches how the instance was built will work.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

public final class ApiCallbackTask implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object receiver;
    public final Object payload;

    public ApiCallbackTask(Object receiver, Object payload) {
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public void run() {
        ResponseDispatcher.deliver((ResponseHandler2)receiver, (ResponseDispatcher)payload);
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String data, String extra) {
        TUICallEngineImpl.g((TUICallEngineImpl)receiver, (TUICommonDefine.Callback)payload, error, data, extra);
    }
}
