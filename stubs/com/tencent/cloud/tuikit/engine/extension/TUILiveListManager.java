// Stands in for Tencent's TUIKit engine's live list manager.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public interface TUILiveListManager {
    interface LiveInfoCallback {
        void onSuccess(String liveInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    interface StopLiveCallback {
        void onSuccess(String statistics);

        void onError(TUICommonDefine.Error error, String message);
    }
}
