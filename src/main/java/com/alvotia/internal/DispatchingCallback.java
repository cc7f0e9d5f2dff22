/*
 * Stores two objects and a kind code so that one class can stand in for several small deferred
 * tasks plus one API callback. The kind chosen at construction decides how run interprets the
 * pair. The API callback ignores kind and forwards the error and both strings to the call engine's
 * static handler together with the stored engine and callback.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;

public final class DispatchingCallback implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object first;
    public final int kind;
    public final Object second;

    @Override
    public void run() {
        // Kind 0 runs an int target's callback, kind 1 delivers the second object to the function
        // in first, and every other value runs the second task only if the config in first allows
        // it.
        switch (kind) {
            case 0:
                IntTarget.runCallback((IntTarget) first, (Function0) second);
                return;
            case 1:
                ErrorForwardingCallback.deliverValue((Function1) first, second);
                return;
            default:
                ConditionalTaskRunner.runIfEnabled((ConfigContract) first, (DeferredTask) second);
                return;
        }
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String str, String str2) {
        // Forwards the error and both strings unchanged to the engine's static handler along with
        // the stored engine and callback.
        TUICallEngineImpl.u((TUICallEngineImpl) this.first, (TUICommonDefine.Callback) this.second, error, str, str2);
    }

    public DispatchingCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
