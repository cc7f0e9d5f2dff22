package com.dianping.huaweipush;

import android.content.Context;

import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushManager;

/**
 * Stands in for the Huawei push channel that the app registers at start. The Huawei push SDK is
 * not in the build, so the channel is never available here; the tree names no channel number for
 * it, so it reports 0.
 */
public final class HuaweiPushHelper implements PushManager.PushChannel {
    /**
     * The Honor push state the app hands over at start (HonorPushHelper.getPushState).
     */
    public static volatile boolean honorPushState;

    @Override
    public int getChannel() {
        return 0;
    }

    @Override
    public boolean isAvailable(Context context) {
        return false;
    }

    @Override
    public void unregister(Context context) {
        PushLogger.logInfo("HuaweiPush", "unregister: Huawei push SDK not in the build");
    }
}
