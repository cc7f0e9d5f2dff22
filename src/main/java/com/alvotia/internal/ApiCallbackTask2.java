/*
 * Adapts one object to three callback shapes. Each one forwards the stored references to a static
 * handler: a call-engine API response, a deferred run, or a zero-argument string supplier. Which
 * casts succeed depends on what was passed to the constructor, so only the interface that matches
 * those arguments should be invoked on an instance.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import kotlin.jvm.functions.Function0;

public final class ApiCallbackTask2 implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback, Function0<String> {
    /**
     * TimedCollector's name supplier, read once through the collector's lazy; it has no target.
     */
    public static final ApiCallbackTask2 INSTANCE = new ApiCallbackTask2(null, null);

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
    public String invoke() {
        // Ignores both fields, which is why INSTANCE can be built with nulls and still serve as
        // the supplier; the string comes from the shared LazyStrings holder.
        return LazyStrings.timedCollectorName.getValue();
    }

    @Override
    public void run() {
        CallbackDispatcher.dispatch((CallbackTarget) this.target, (CallbackPayload) this.param);
    }
}
