/*
 * Adapter that keeps two untyped references and casts them only when called. It serves as a
 * live-list API response callback or as a deferred task, depending on which interface method the
 * caller invokes.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import kotlin.jvm.functions.Function0;

public final class ApiCallbackAdapter implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
    /**
     * Cast to TUILiveListManagerImpl in onCallback but to ConfigFetchController in run, so the
     * object stored must match the path that will be used.
     */
    public final Object target;
    public final Object argument;

    public ApiCallbackAdapter(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String message, String data) {
        // The error, message and data are passed through unchanged, together with argument cast to
        // a LiveInfoCallback.
        TUILiveListManagerImpl.j((TUILiveListManagerImpl) target, (TUILiveListManager.LiveInfoCallback) argument,
                error, message, data);
    }

    @Override
    public void run() {
        ConfigFetchController.unregisterThen((ConfigFetchController) target, (Function0) argument);
    }
}
