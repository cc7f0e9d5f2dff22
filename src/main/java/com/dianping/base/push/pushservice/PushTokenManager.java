package com.dianping.base.push.pushservice;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.PushExecutors;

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

    /**
     * Reports the channel's token with the push token to the push server (TokenBindTask), unless
     * that pair is the one last bound there; nothing is reported before both tokens are known.
     */
    public static void reportTokenState(int channel, Context context) {
        String token = getToken(channel, context);
        String pushToken = PushConfig.getPushToken(context);
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(pushToken)) {
            return;
        }
        PushStorage storage = PushStorage.getStorage(context);
        if (token.equals(storage.getString("remotethirdtoken", "")) && pushToken.equals(storage.getString("remotepushtoken", ""))) {
            return;
        }
        PushExecutors.getPushExecutor().execute(new TokenBindTask(context, channel, token, pushToken));
    }

    private static String tokenKey(int channel) {
        return "pushToken_" + channel;
    }
}
