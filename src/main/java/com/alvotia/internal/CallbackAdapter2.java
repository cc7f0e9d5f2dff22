package com.alvotia.internal;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

/**
 * target is a PlayCallback for onCallback and a Context for run; each path casts, so one instance
 * serves only one role.
 */
public final class CallbackAdapter2 implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object target;

    public CallbackAdapter2(Object obj) {
        this.target = obj;
    }

    @Override // com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine.APICallRespondCallback
    public final void onCallback(TUICommonDefine.Error error, String path, String result) {
        // Error, path and result are passed through unchanged.
        TUICallEngineImpl.n((TUICommonDefine.PlayCallback) this.target, error, path, result);
    }

    @Override
    public final void run() {
        TaskRunner2.runPending((Context) this.target);
    }
}
