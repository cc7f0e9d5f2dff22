// Stands in for Tencent's TUIKit engine's pipeline bridge: the answer to an API call made through it.
package com.tencent.cloud.tuikit.engine.impl.pipelinebridge;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public class TUIPipelineBridgeDefine {
    public interface APICallRespondCallback {
        void onCallback(TUICommonDefine.Error error, String data, String extra);
    }
}
