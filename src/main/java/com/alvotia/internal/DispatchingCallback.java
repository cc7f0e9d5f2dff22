package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import org.json.JSONException;

/**
 * run hands second, a DeferredTask, to ConditionalTaskRunner for the component first; kind is the
 * 2 that ConditionalTaskRunner builds it with.
 */
public final class DispatchingCallback implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object first;
    public final int kind;
    public final Object second;

    @Override
    public void run() {
        ConditionalTaskRunner.runIfEnabled((ConfigContract) first, (DeferredTask) second);
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String str, String str2) {
        // onCallback ignores kind and always treats first and second as the call engine and its
        // callback.
        TUICallEngineImpl.u((TUICallEngineImpl) this.first, (TUICommonDefine.Callback) this.second, error, str, str2);
    }

    public DispatchingCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
