package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

public final class ApiCallbackTask2 implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    /**
     * The meaning of target and param depends on the entry point: engine and callback for
     * onCallback, dispatch target and payload for run.
     */
    public final Object target;
    public final Object param;

    public ApiCallbackTask2(Object target, Object param) {
        this.target = target;
        this.param = param;
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String path, String body) {
        TUICallEngineImpl.r((TUICallEngineImpl) this.target, (TUICommonDefine.Callback) this.param, error, path, body);
    }

    @Override
    public void run() {
        CallbackDispatcher.dispatch((CallbackTarget) this.target, (CallbackPayload) this.param);
    }
}
