package com.dianping.honorpush;

import android.content.Context;

import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushManager;

/**
 * Stands in for the Honor push channel (12) that the app registers at start. The channel's own
 * set-up (HonorPushAdapter over the Honor push SDK) is not in the build, so Honor push is never
 * available here and the app's other channels carry its push.
 */
public final class HonorPushHelper implements PushManager.PushChannel {
    public static final int CHANNEL = 12;

    /**
     * Whether Honor push can carry this device's push; false while its SDK is not in the build.
     */
    public static boolean getPushState(Context context) {
        return false;
    }

    @Override
    public int getChannel() {
        return CHANNEL;
    }

    @Override
    public boolean isAvailable(Context context) {
        return getPushState(context);
    }

    @Override
    public void unregister(Context context) {
        PushLogger.logInfo("HonorPush", "unregister: Honor push SDK not in the build");
    }
}
