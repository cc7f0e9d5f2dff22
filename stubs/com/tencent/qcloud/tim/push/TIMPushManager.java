// Stands in for Tencent Push's TIMPushManager (not served by Maven): push is a service that is not
// reached here, so registering and every experimental call answer with an error; listeners are
// kept.
package com.tencent.qcloud.tim.push;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMPushManager {
    public static final int ERR_PUSH_ABSENT = -1;
    private static final String ABSENT = "Tencent push service is not available";
    private static final TIMPushManager INSTANCE = new TIMPushManager();

    private final List<TIMPushListener> listeners = new CopyOnWriteArrayList<>();
    private boolean fcmChannelForced;

    public static TIMPushManager getInstance() {
        return INSTANCE;
    }

    public void registerPush(Context context, int sdkAppId, String appKey, TIMPushCallback<Object> callback) {
        if (callback != null) {
            callback.onError(ERR_PUSH_ABSENT, ABSENT, null);
        }
    }

    public void callExperimentalAPI(String api, Object param, TIMPushCallback<Object> callback) {
        if (callback != null) {
            callback.onError(ERR_PUSH_ABSENT, ABSENT, null);
        }
    }

    public void addPushListener(TIMPushListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void forceUseFCMPushChannel(boolean force) {
        fcmChannelForced = force;
    }
}
