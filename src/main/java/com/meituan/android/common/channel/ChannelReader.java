package com.meituan.android.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;

/**
 * The app's distribution channel, as the packaging step wrote it into the installed APK (the
 * "channel" of the channel info that walle's reader finds); null for an APK without one. The APK
 * does not change while the app runs, so the first answer is kept.
 */
public final class ChannelReader {
    private static volatile boolean read;
    private static volatile String channel;

    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        if (read) {
            return channel;
        }
        synchronized (ChannelReader.class) {
            if (!read && context != null) {
                ApplicationInfo info = context.getApplicationInfo();
                String raw = info == null || info.sourceDir == null ? null
                        : com.meituan.android.walle.ChannelReader.getRaw(new File(info.sourceDir));
                channel = parseChannel(raw);
                read = true;
            }
            return channel;
        }
    }

    static String parseChannel(String raw) {
        if (raw == null) {
            return null;
        }
        try {
            return new JSONObject(raw).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }
}
