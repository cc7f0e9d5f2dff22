/*
 * Holds two objects used in one of two roles. As an API response callback, it passes the value
 * callback, the item list and the response to TUICallEngineImpl.j. As a deferred task, it passes
 * the same fields as a ConnectionManager and a Session to ConnectionManager.dispatchSession.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import java.util.List;

public final class ValueCallbackRelay
implements DeferredTask,
TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object callback;
    public final Object items;

    public ValueCallbackRelay(Object callback, Object items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String errorMessage, String result) {
        TUICallEngineImpl.j((TUICommonDefine.ValueCallback)this.callback, (List)this.items, error, errorMessage, result);
    }

    @Override
    public void run() {
        ConnectionManager.dispatchSession((ConnectionManager)this.callback, (Session)this.items);
    }
}
