package com.dianping.honorpush;

import android.content.Context;

import com.dianping.base.push.pushservice.PushManager;

/**
 * The Honor push channel (12) that the app registers at start, answered by HonorPushAdapter over
 * the Honor push SDK.
 */
public final class HonorPushHelper implements PushManager.PushChannel {
    public static final int CHANNEL = 12;

    /**
     * Whether Honor push can carry this device's push.
     */
    public static boolean getPushState(Context context) {
        return HonorPushAdapter.checkAvailable(context);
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
        new HonorPushAdapter().unregister(context);
    }
}
