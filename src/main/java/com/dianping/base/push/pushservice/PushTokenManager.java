package com.dianping.base.push.pushservice;

import android.content.Context;
import android.text.TextUtils;

/**
 * The tokens that the device's push channels (11: Firebase) hand in, kept in the push service's
 * preferences, one per channel.
 */
public final class PushTokenManager {
    private PushTokenManager() {
    }

    /**
     * The channel's last token, "" before the channel has handed one in.
     */
    public static String getToken(int channel, Context context) {
        return PushStorage.getStorage(context).getString(tokenKey(channel), "");
    }

    /**
     * Keeps the channel's new token; an empty one leaves the kept token as it is.
     */
    public static void updateToken(Context context, int channel, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PushStorage.getStorage(context).putString(tokenKey(channel), token);
        PushLogger.log("PushTokenManager", "channel " + channel + " token updated");
    }

    private static String tokenKey(int channel) {
        return "pushToken_" + channel;
    }
}
