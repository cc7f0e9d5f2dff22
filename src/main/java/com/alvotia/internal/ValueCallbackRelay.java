package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import java.util.List;

/**
 * callback is a ValueCallback and items a List.
 */
public final class ValueCallbackRelay
implements TUIPipelineBridgeDefine.APICallRespondCallback {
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
}
