package com.google.i18n.phonenumbers.internal;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.push.IntentSchemeParser;
import com.sankuai.sailor.oversea.im.push.NotificationHelper;

import org.json.JSONObject;

import rx.functions.Action1;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's helpers that the minified build put under this libphonenumber name: the login info
 * that KNB asks its adapter for (the app's adapters give none: pages read the login through the
 * token and user id), and a content key for animation JSON (a) and for an animation file by
 * its name (f); the notification of an IM conversation push (h); and, as an action, the tick of
 * the main process's push timer (PushInitializer, kind 0).
 */
public class a_2 implements Action1<Long> {

    private final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    /** No file shows what the push timer does on each tick, so this throws rather than guess. */
    @Override
    public void call(Long tick) {
        throw new IllegalStateException("no ground for the push timer's tick (kind " + kind + ")");
    }

    /** The MD5 of the bytes as lower-case hex, or null when the digest is not available. */
    public static String a(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The cache key of an animation read by name: the same MD5 key, of the name's bytes. */
    public static String f(String name) {
        return name == null ? null : a(name.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An IM conversation push (ConcretePushMessageReceiver, type im_conversation): a notification
     * whose tap opens IMBridgeActivity on the chat that the message's url names (a merchant chat,
     * channel 1172, by its shop), with the raw message for the click report. The request code and
     * id are ImPushReceiver's.
     */
    public static void h(Context context, JSONObject json) {
        NotificationHelper helper = NotificationHelper.INSTANCE;
        try {
            IntentSchemeParser parser = new IntentSchemeParser();
            parser.parseUri(json.optString("url"));
            parser.setJson(json);
            int flags = NotificationHelper.getVectorFlag();
            boolean shop = EncryptionUtils.getChannel(json) == 1172;
            PendingIntent intent = shop ? NotificationHelper.buildShopChannelPendingIntent(context, parser, flags)
                    : NotificationHelper.buildOriginalMessagePendingIntent(context, parser, flags);
            String title = json.optString("title");
            String content = json.optString("content");
            Notification notification = shop ? helper.buildShopNotification(intent, title, content)
                    : helper.buildNotification(intent, title, content);
            helper.showNotification(notification, flags);
        } catch (RuntimeException e) {
            TunnelLogger.logFormattedThrowable(ChannelIdRegistry.TAG, "im push notification failed", e);
        }
    }
}
