// Stands in for Tencent's TUIKit engine's live list manager. The static methods are its steps under the short names the minified
// callers use: pipeline answers go to their callbacks; fetching needs the engine and fails.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

public class TUILiveListManagerImpl implements TUILiveListManager {
    static void answer(LiveInfoCallback c, TUICommonDefine.Error error, String data) {
        if (error == TUICommonDefine.Error.SUCCESS) {
            c.onSuccess(data);
        } else {
            c.onError(error, data);
        }
    }

    /** Fetches a live's info. */
    public static void f(TUILiveListManagerImpl m, String roomId, LiveInfoCallback c) {
        c.onError(TUICommonDefine.Error.FAILED, EngineAbsent.MESSAGE);
    }

    public static void i(TUILiveListManagerImpl m, LiveInfoCallback c, TUICommonDefine.Error error, String data, String extra) {
        answer(c, error, data);
    }

    public static void j(TUILiveListManagerImpl m, LiveInfoCallback c, TUICommonDefine.Error error, String data, String extra) {
        answer(c, error, data);
    }

    public static void l(TUILiveListManagerImpl m, StopLiveCallback c, TUICommonDefine.Error error, String data, String extra) {
        if (error == TUICommonDefine.Error.SUCCESS) {
            c.onSuccess(data);
        } else {
            c.onError(error, data);
        }
    }
}
