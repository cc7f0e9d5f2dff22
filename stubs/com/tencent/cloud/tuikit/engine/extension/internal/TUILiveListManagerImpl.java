// Stands in for Tencent's TUIKit engine's live list manager. The static methods are its steps under the short names the minified
// callers use: fetching needs the engine and fails.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

public class TUILiveListManagerImpl implements TUILiveListManager {
    /** Fetches a live's info. */
    public static void f(TUILiveListManagerImpl m, String roomId, LiveInfoCallback c) {
        c.onError(TUICommonDefine.Error.FAILED, EngineAbsent.MESSAGE);
    }
}
