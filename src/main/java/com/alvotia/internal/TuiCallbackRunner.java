/*
 * Holds two objects whose types depend on the entry point used. onCallback passes them, as a
 * TUICallEngineImpl and a TUICommonDefine.Callback, together with the error and two strings to
 * TUICallEngineImpl.z. run passes them, as a Function1 and a Serializable, to
 * PendingRequest.deliver. Objects that do not match the entry point used fail the casts.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

public final class TuiCallbackRunner implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object engine;
    public final Object callback;

    public TuiCallbackRunner(Object obj, Object obj2) {
        this.engine = obj;
        this.callback = obj2;
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String str, String str2) {
        TUICallEngineImpl.z((TUICallEngineImpl) this.engine, (TUICommonDefine.Callback) this.callback, error, str, str2);
    }

    @Override
    public void run() {
        PendingRequest.deliver((Function1) this.engine, (Serializable) this.callback);
    }
}
