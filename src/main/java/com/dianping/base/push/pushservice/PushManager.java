package com.dianping.base.push.pushservice;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device push channels (11 Firebase, 12 Honor ...) that the app registers with the push
 * service (PushConfig.register), and the push service's state as the channels read it.
 */
public final class PushManager {
    /**
     * The reason the push service was last started or stopped with ("start", "restart", "stop");
     * null before the first start.
     */
    public static volatile String state;

    private static final List<PushChannel> CHANNELS = new CopyOnWriteArrayList<>();

    private PushManager() {
    }

    /**
     * One vendor's push channel; its number tags the channel's tokens and reports.
     */
    public interface PushChannel {
        int getChannel();

        boolean isAvailable(Context context);

        void unregister(Context context);
    }

    static void register(PushChannel channel) {
        if (!CHANNELS.contains(channel)) {
            CHANNELS.add(channel);
        }
    }

    public static List<PushChannel> getChannels() {
        return new ArrayList<>(CHANNELS);
    }

    /**
     * Push is on while the app may post notifications: a user who turned them off gets no push.
     */
    public static boolean isPushEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
