// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the current call's scene.
package com.tencent.qcloud.tuikit.callkit.state;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.trtc.tuikit.common.livedata.LiveData;

public class CallState {
    public final LiveData<TUICallDefine.Scene> scene = new LiveData<>(TUICallDefine.Scene.SINGLE_CALL);
}
