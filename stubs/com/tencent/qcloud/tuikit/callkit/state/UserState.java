// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the users of the current
// call, starting with the signed-in user.
package com.tencent.qcloud.tuikit.callkit.state;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.trtc.tuikit.common.livedata.LiveData;

public class UserState {
    public final LiveData<User> selfUser = new LiveData<>(new User());

    public static class User {
        public String id = "";
        public TUICallDefine.Role callRole = TUICallDefine.Role.None;
        public final LiveData<String> nickname = new LiveData<>("");
        public final LiveData<String> avatar = new LiveData<>("");
        public final LiveData<String> userData = new LiveData<>("");
        public final LiveData<TUICallDefine.Status> callStatus = new LiveData<>(TUICallDefine.Status.None);
    }
}
