/*
 * Serves two callback roles from one object: run passes its fields to TaskHost.execute, and
 * onCallback forwards the error and both strings to TUICallEngineImpl.m with the fields cast to an
 * engine and a callback.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

public final class TuiCallbackAdapter implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object engine;
    public final Object callback;

    public TuiCallbackAdapter(Object engine, Object callback) {
        super();
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskHost.execute((TaskHost) this.engine, (TaskArgument) this.callback);
    }

    @Override
    public void onCallback(TUICommonDefine.Error tuicommonError, String string, String string2) {
        // Which role works depends on the types given to the constructor; a pair built for the
        // other role makes these casts throw.
        TUICallEngineImpl.m((TUICallEngineImpl) this.engine, (TUICommonDefine.Callback) this.callback,
                tuicommonError, string, string2);
    }
}
