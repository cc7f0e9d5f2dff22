// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the kit's state of the
// current call and the actions on it. No call engine runs here, so no call is ever answered:
// accept answers with an error, and hang-up returns the signed-in user to no call and ends a call
// still waiting through the engine.
package com.tencent.qcloud.tuikit.callkit.manager;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.callkit.state.CallState;
import com.tencent.qcloud.tuikit.callkit.state.UserState;

public class CallManager {
    private static final CallManager INSTANCE = new CallManager();

    public final UserState userState = new UserState();
    public final CallState callState = new CallState();

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public void setSelfInfo(String nickname, String avatar, TUICommonDefine.Callback callback) {
        UserState.User self = userState.selfUser.d();
        self.nickname.set(nickname);
        self.avatar.set(avatar);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void accept(TUICommonDefine.Callback callback) {
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.FAILED.getValue(), EngineAbsent.MESSAGE);
        }
    }

    public void hangup(TUICommonDefine.Callback callback) {
        UserState.User self = userState.selfUser.d();
        boolean waiting = self.callStatus.d() == TUICallDefine.Status.Waiting;
        self.callStatus.set(TUICallDefine.Status.None);
        if (waiting) {
            TUICallEngine.createInstance(null).hangup(callback);
        } else if (callback != null) {
            callback.onSuccess();
        }
    }
}
