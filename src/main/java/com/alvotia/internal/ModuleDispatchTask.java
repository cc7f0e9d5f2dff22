/*
 * Forwards its two references to one of two static handlers. A call-engine API response goes to
 * TUICallEngineImpl.t. A deferred run goes to ResultLoader.busy, with target as the function and
 * param as the loader, the reverse of how the names suggest. Constructor arguments must match the
 * interface that will be invoked.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import kotlin.jvm.functions.Function1;

public final class ModuleDispatchTask implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object target;
    public final Object param;

    public ModuleDispatchTask(Object target, Object param) {
        this.target = target;
        this.param = param;
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String str, String str2) {
        TUICallEngineImpl.t((TUICallEngineImpl) this.target, (TUICommonDefine.Callback) this.param, error, str, str2);
    }

    @Override
    public void run() {
        ResultLoader.busy((Function1) this.target, (ResultLoader) this.param);
    }
}
