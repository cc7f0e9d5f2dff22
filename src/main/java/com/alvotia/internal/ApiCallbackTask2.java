package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

public final class ApiCallbackTask2 implements TUIPipelineBridgeDefine.APICallRespondCallback {
    /**
     * The call engine and the callback that onCallback answers.
     */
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
}
