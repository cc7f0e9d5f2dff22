// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the kit's hybrid bridge
// steps under the short names its minified callers post. No call engine runs here: the steps that
// answer a callback answer with an error, the device choices are only kept.
package com.tencent.qcloud.tuikit.callkit.manager.hybird;

import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public class CallBridge {
    static volatile TUICommonDefine.AudioPlaybackDevice audioPlaybackDevice = TUICommonDefine.AudioPlaybackDevice.EARPIECE;
    static volatile TUICommonDefine.Camera camera = TUICommonDefine.Camera.FRONT;
    static volatile String lastUserId;

    public static void A(TUICommonDefine.Callback callback) {
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.FAILED.getValue(), EngineAbsent.MESSAGE);
        }
    }

    public static void w(TUICommonDefine.Callback callback) {
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.FAILED.getValue(), EngineAbsent.MESSAGE);
        }
    }

    public static void c(TUICommonDefine.AudioPlaybackDevice device) {
        audioPlaybackDevice = device;
    }

    public static void r(TUICommonDefine.Camera selected) {
        camera = selected;
    }

    public static void z(String userId) {
        lastUserId = userId;
    }

    public static void g(String userId) {
        lastUserId = userId;
    }
}
