/*
 * Holds two objects whose types depend on the role being used. As an API response callback it
 * forwards the error, message and extra info, together with the engine and callback, to
 * TUICallEngineImpl.p. As a deferred task it passes the same fields as a ConnectionManager and a
 * Session to ConnectionManager.processSession. Storing objects meant for the other role makes the
 * casts throw.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

public final class EngineCallbackBinding implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object engine;
    public final Object callback;

    public EngineCallbackBinding(Object engine, Object callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String message, String extraInfo) {
        TUICallEngineImpl.p((TUICallEngineImpl)engine, (TUICommonDefine.Callback)callback, error, message, extraInfo);
    }

    @Override
    public void run() {
        ConnectionManager.processSession((ConnectionManager)engine, (Session)callback);
    }
}
