/*
 * Decides how incoming push payloads reach the user and builds the system notifications for them.
 * For touch-matrix messages, handleTMatrixMessage checks whether the app is in the background with
 * notifications allowed. If so, it hands the payload to showBusinessNotification; otherwise it
 * routes the payload's data string to HomePopupManager or TMatrixManager and records an in-app
 * display. showBusinessNotification parses the payload into a PushMessage, fills a
 * NotificationCompat builder and picks a tap target. It then either posts at once through
 * sendNotification or, when both big and mini image URLs are present, starts a Picasso load
 * guarded by a 30-second timeout task. Order and group-order pushes skip notifications and are
 * copied into a MachMap event for EventCenter; the class has no fields and every method is static.
 */
package com.sankuai.sailor.shell.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.compose.material3.internal.m0;
import androidx.compose.material3.internal.n0;
import androidx.core.app.NotificationCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.push.PushMessage;
import com.sankuai.sailor.baseadapter.commons.system.NotificationSettingsUtils;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.infra.DrawableIds;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.market.marketing.ActivityStack;
import com.sankuai.sailor.market.marketing.homepopup.HomePopupManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.shell.IntentBridgeActivity;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.machpro.container.MPActivity;
import com.sankuai.waimai.touchmatrix.TMatrixManager;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushNotificationHelper {

    /**
     * 判断消息体弹窗是否应该屏蔽。
     */
    public static boolean shouldBlockMessage(JSONObject json) {
        // Returns true only when the top activity is an MPActivity whose bundle name appears in
        // extra.block_message_page_list; any other activity, a cleared reference, a missing list
        // or a JSON error gives false.
        try {
            ActivityStack activityStack = ActivityStack.getInstance();
            // The weak reference can be cleared at any time, so both the reference and its target
            // are checked before use.
            WeakReference<Activity> activityRef = activityStack.topActivity;
            if (activityRef != null && activityRef.get() != null) {
                Activity currentActivity = activityStack.topActivity.get();
                if (!(currentActivity instanceof MPActivity)) {
                    return false;
                }
                MPActivity mpActivity = (MPActivity) currentActivity;
                if (hasBlockPageList(json)) {
                    String bundleNames = json.getJSONObject("extra").getString("block_message_page_list");
                    // The list is split on commas with no trimming, so for "home,order" a page
                    // with bundle "order" is blocked, while "home, order" yields " order", which
                    // does not match it.
                    List<String> bundleNameList = Arrays.asList(bundleNames.split(","));
                    String curBundleName = mpActivity.getBundleName();
                    if (bundleNameList.contains(curBundleName)) {
                        return true;
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return false;
    }

    /**
     * 获取json中的extra字段，没有的话返回Null
     */
    public static JSONObject getExtra(JSONObject json) {
        // has() only checks that the key exists, so an "extra" that is not a JSON object still
        // comes back as null through optJSONObject.
        return json.has("extra") ? json.optJSONObject("extra") : null;
    }

    public static void handleTMatrixMessage(Context context, JSONObject jsonObject,
                                            JSONObject jsonObjectTemp) {
        // isTopActivity holds the foreground result, and the branch below treats true as a reason
        // for in-app display.
        boolean isTopActivity = SystemUtils.isAppInForeground(context);
        boolean isNotificationEnable = NotificationSettingsUtils.isNotificationEnabled(context);
        String traceId = "";
        // traceId is taken from msg_id inside the data string of jsonObjectTemp; it stays empty if
        // data is not valid JSON, because the exception is swallowed.
        try {
            String data = jsonObjectTemp.optString("data");
            if (data != null) {
                traceId = new JSONObject(data).optString("msg_id");
            }
        } catch (Exception e) {
        }

        // 添加日志打印观察 isInForeGround 接口结果
        TunnelLogger.logFormattedTagged(
                "SailorPush",
                "push接收到触达矩阵类型消息，App是否在后台: {0}, 通知栏开关: {1}",
                isTopActivity,
                isNotificationEnable
        );

        HashMap<String, String> extraImpl0 = new HashMap<>();
        extraImpl0.put("traceId", traceId);
        extraImpl0.put("appOnForeground", isTopActivity ? "1" : "0");
        extraImpl0.put("notificationEnabled", isNotificationEnable ? "1" : "0");
        // Records the routing inputs as "1" or "0"; for example, background with notifications on
        // gives appOnForeground=0 and notificationEnabled=1, which takes the notification branch
        // below.
        TrafficMonitor.getInstance().dispatchEvent("handleTMatrixMessage", 1.0f, extraImpl0);

        // Only background plus enabled notifications goes to the system tray; foreground, or
        // background with notifications off, falls to the in-app path.
        if (!isTopActivity && isNotificationEnable) {
            TunnelLogger.logRawTagged("SailorPush", "App位于后台并且有通知栏权限，站外(通知栏)展示消息");
            showBusinessNotification(context, jsonObject, "TMatrix");
        } else {
            TunnelLogger.logRawTagged("SailorPush", "App位于前台 或者 后台无通知栏权限，站内(触达矩阵弹窗)展示消息");
            HomePopupManager popupManager = HomePopupManager.INSTANCE;
            // When popup management is off, the raw data string goes straight to TMatrixManager,
            // and the monitor event uses the payload's trace_id rather than the msg_id-based
            // traceId.
            if (HomePopupManager.isPopupManageEnabled()) {
                HashMap<String, String> extraImpl = new HashMap<>();
                extraImpl.put("traceId", traceId);
                TrafficMonitor.getInstance().dispatchEvent("callHomePopupManager", 1.0f, extraImpl);
                popupManager.addPopupWithTrace(jsonObjectTemp.optString("data"), traceId);
                TunnelLogger.logRawTagged("SailorPush", "HomePopupManager addPopupWindow");
            } else {
                HashMap<String, String> extraApi1 = new HashMap<>();
                extraApi1.put("traceId", jsonObjectTemp.optString("trace_id"));
                extraApi1.put("from", "oldImpl1");
                TrafficMonitor.getInstance().dispatchEvent("sendTMatrixMsg", 1.0f, extraApi1);
                TMatrixManager.dispatchMessage(jsonObjectTemp.optString("data"));
                TunnelLogger.logRawTagged("SailorPush", "TMatrix.sendOneMsgByJson");
            }

            // pushMessage stays null if Gson fails and is still passed on below; the view event
            // here is labelled top_banner, unlike the notification label used in sendNotification.
            PushMessage pushMessage = null;
            try {
                Gson gson = HornConfigUtils.newGson();
                pushMessage = gson.fromJson(jsonObject.toString(), PushMessage.class);
                JudasManualManager.EventBuilder event = JudasManualManager
                        .createModelViewEventWithKey(
                                "b_sailor_c_9d8pc8y4_mv",
                                "c_sailor_c_67zcjrsy",
                                "");
                event.putLabel("push_msg_id", pushMessage.pushmsgid);
                event.putLabel("push_token", pushMessage.pushtoken);
                event.putLabel("channel_source", pushMessage.channel);
                event.putLabel("push_display_type", "top_banner");
                event.putLabel("show_page", "c_sailor_c_67zcjrsy");
                event.commitDefault();
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("SailorPush", "", e);
            }
            com.bumptech.glide.load.model.a_2.o(pushMessage);
            // Marks the message as shown for the in-app path, matching the call sendNotification
            // makes for tray notifications.
            PushConfig.onMessageShown(context, jsonObject.toString());
        }
    }

    /**
     * Only reports whether extra contains the key; the value's type and content are not checked,
     * and a non-object extra throws inside getJSONObject and yields false.
     */
    public static boolean hasBlockPageList(JSONObject json) {
        boolean hasBlockPageList = false;
        try {
            if (json.has("extra")) {
                JSONObject jsonObject = json.getJSONObject("extra");
                if (jsonObject.has("block_message_page_list")) {
                    hasBlockPageList = true;
                }
            }
        } catch (JSONException ignored) {

        }
        return hasBlockPageList;
    }

    /**
     * 透传消息自己单独写逻辑来处理，
     * 先判断大图和小图是否都有，没有则发送一条Normal的notification,
     * 都有则加载大图，发送一条BigPictureStyle的notification
     *
     * @param context  use context
     * @param ext      msg
     * @param pushFrom push来源
     */
    public static void showBusinessNotification(final Context context, final JSONObject ext, final String pushFrom) {
        TunnelLogger.logFormattedWithDefaultTag("Push Business notification : " + ext);
        final Gson gson = HornConfigUtils.newGson();
        // The whole payload, not just extra, is mapped onto PushMessage, whose fields feed the
        // notification text, the tap intent and the tracking labels.
        final PushMessage pushMsg = gson.fromJson(ext.toString(), PushMessage.class);
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (O), so the channel is registered
        // there before anything is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = n0.b();
            m0.d(mChannel);
            nm.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, "default"
        );
        // The large icon is decoded from the app icon resource configured in PushConfig, using the
        // resources of SecurityHelper's context.
        final Bitmap bmp = BitmapFactory.decodeResource(SecurityHelper.getContext().getResources(),
                PushConfig.settings.getAppIcon());
        // For an empty or null title, for example a payload with only content, the fixed
        // system-push title is shown; content falls back to a fixed text in the same way.
        final String title = TextUtils.isEmpty(pushMsg.title) ? "系统推送消息" : pushMsg.title;
        final String content = TextUtils.isEmpty(pushMsg.content) ? "您有一条短消息，请注意查收" : pushMsg.content;
        builder.setTicker("您有一条短消息，请注意查收")
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                // 标题
                .setContentTitle(title)
                // 优先级设置 - 适用于 7.1 以下版本
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                // 正文
                .setContentText(content)
                // 发送时间
                .setWhen(System.currentTimeMillis())
                // 图标
                .setLargeIcon(bmp)
                // 设置 Small 图标
                .setSmallIcon(DrawableIds.icon_notification_small)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);
        // The accent color is applied only below Android 12 (S).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            builder.setColor(context.getResources().getColor(PushConfig.settings.getNotificationColor()));
        }

        // The full payload string travels with the tap intent as "msg" in both branches.
        String msg = ext.toString();
        PendingIntent pendingIntent;
        // With a url, a tap opens IntentBridgeActivity with the url as its data; without one, a
        // tap sends a "push" broadcast to NotificationReceiver carrying the same tracking extras.
        if (!TextUtils.isEmpty(pushMsg.url)) {
            Intent intent = new Intent(context, IntentBridgeActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse(pushMsg.url));
            intent.putExtra("msg", msg);
            intent.putExtra("push_msg_id", pushMsg.pushmsgid);
            intent.putExtra("push_token", pushMsg.pushtoken);
            intent.putExtra("channel_source", pushMsg.channel);
            intent.putExtra("url", pushMsg.url);
            pendingIntent = AopHelper.getActivityPendingIntent(context, 0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(context, NotificationReceiver.class);
            intent.setAction("push");
            intent.putExtra("msg", msg);
            intent.putExtra("push_msg_id", pushMsg.pushmsgid);
            intent.putExtra("push_token", pushMsg.pushtoken);
            intent.putExtra("channel_source", pushMsg.channel);
            pendingIntent = AopHelper.getBroadcastPendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        TunnelLogger.logFormattedWithDefaultTag("Push Business checkBigPictureStyle : " + pushMsg.pushmsgid);

        //根据Big字段是否为空，做出不同的响应，有大图片使用BigPicture,没有使用普通的text
        if (pushMsg.extra != null) {
            Object bigObj = pushMsg.extra.get("big_img");
            Object miniObj = pushMsg.extra.get("mini_img");
            // Both URLs must be non-empty Strings; for example, big_img set but mini_img missing
            // or numeric drops to the plain notification at the end.
            if ((bigObj instanceof String) && (miniObj instanceof String) && !TextUtils.isEmpty(bigObj.toString()) && !TextUtils.isEmpty(miniObj.toString())) {
                // 造BigPicture的通知
                final String bigImgUrl = (String) pushMsg.extra.get("big_img");
                final String miniImgUrl = (String) pushMsg.extra.get("mini_img");
                TunnelLogger.logFormattedWithDefaultTag("Push Business buildBigPictureNotify : " + bigImgUrl);
                // The flag and the main-looper handler are shared by the timeout task and the load
                // callback; the timeout is posted before the load starts and fires after 30 * 1000
                // = 30000 ms.
                final AtomicBoolean isCallbackInvoked = new AtomicBoolean(false);
                final Handler timeoutHandler = new Handler(Looper.getMainLooper());
                timeoutHandler.postDelayed(new PushImageTimeoutTask(isCallbackInvoked, bigImgUrl, context, nm, builder, pushMsg, ext, pushFrom, miniImgUrl), 30 * 1000L);
                Picasso
                        .with(context)
                        .load(bigImgUrl)
                        .K(new PushImageLoadCallback(timeoutHandler, isCallbackInvoked, builder, bigImgUrl, context, nm, pushMsg, ext, pushFrom, miniImgUrl));
                // On this path this method posts nothing itself; the builder and message are left
                // to the callback and timeout objects.
                return;
            }
        }
        // 直接发送普通的通知，没有BigPictureStyle
        sendNotification(context, nm, builder, pushMsg, ext, pushFrom);
    }

    /**
     * Builds one PushImageMsg metric with result as its value, identifying fields from pushMsg,
     * both image URLs and the caller's reason.
     */
    public static void reportPushImageMsg(int result, PushMessage pushMsg, String pushFrom, String curImageUrl, String miniImgUrl, String reason) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", pushFrom);
        extra.put("push_msg_id", pushMsg.pushmsgid);
        extra.put("push_token", pushMsg.pushtoken);
        extra.put("channel_source", pushMsg.channel);
        extra.put("url", pushMsg.url);
        extra.put("group_id", pushMsg.groupid);
        extra.put("country", pushMsg.country);
        extra.put("big_img", curImageUrl);
        extra.put("small_img", miniImgUrl);

        extra.put("reason", reason);
        // 上报 utm_* 参数
        try {
            // getQueryParameter returns null for absent keys, so missing utm_* fields are stored
            // as null. It throws UnsupportedOperationException for non-hierarchical URIs such as
            // "mailto:a", which replaces reason and adds no utm keys.
            if (!TextUtils.isEmpty(pushMsg.url)) {
                Uri uri = Uri.parse(pushMsg.url);
                String utmSource = uri.getQueryParameter("utm_source");
                extra.put("utm_source", utmSource);
                String utmMedium = uri.getQueryParameter("utm_medium");
                extra.put("utm_medium", utmMedium);
                String utmCampaign = uri.getQueryParameter("utm_campaign");
                extra.put("utm_campaign", utmCampaign);
                String utmContent = uri.getQueryParameter("utm_content");
                extra.put("utm_content", utmContent);
                String utmTerm = uri.getQueryParameter("utm_term");
                extra.put("utm_term", utmTerm);
            }
        } catch (Exception e) {
            extra.put("reason", "Uri parse exception");
        }
        MonitorReporter.getInstance().reportMetric("PushImageMsg", result, extra);
    }

    /**
     * 收到团单状态变化IM推送后通知占位页面刷新数据
     *
     * @param ext im的透传数据
     */
    public static void notifyGroupOrderStatus(JSONObject ext) {
        // Every extra value is read with getString and put into the MachMap. The event is sent
        // only after the loop, so a failure on any key sends nothing, and an absent extra sends
        // nothing either.
        try {
            JSONObject extra = ext.optJSONObject("extra");
            if (extra != null) {
                MachMap data = new MachMap();
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, extra.getString(key));
                }
                EventCenter.notifyEvent("com.sailor.push.grouporder.status", data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * create android system notification
     */
    public static void sendNotification(Context context, NotificationManager nm, NotificationCompat.Builder builder, PushMessage pushMsg, JSONObject ext, String pushFrom) {
        // Each call posts under a fresh random id, so a new push is added beside earlier ones
        // instead of reusing a fixed id.
        Notification notification = builder.build();
        nm.notify(new Random().nextInt(), notification);
        TunnelLogger.logFormattedWithDefaultTag("Push Business sendNotify ");
        // This view event repeats the one in handleTMatrixMessage but with push_display_type set
        // to notification, so the two display paths can be told apart.
        JudasManualManager.EventBuilder event = JudasManualManager
                .createModelViewEventWithKey(
                        "b_sailor_c_9d8pc8y4_mv",
                        "c_sailor_c_67zcjrsy",
                        "");
        event.putLabel("push_msg_id", pushMsg.pushmsgid);
        event.putLabel("push_token", pushMsg.pushtoken);
        event.putLabel("channel_source", pushMsg.channel);
        event.putLabel("push_display_type", "notification");
        event.putLabel("show_page", "c_sailor_c_67zcjrsy");
        event.commitDefault();
        PushConfig.onMessageShown(context, ext.toString());
        com.bumptech.glide.load.model.a_2.m(pushMsg, pushFrom, 1);
    }

    /**
     * 收到订单状态变化IM推送后通知占位页面刷新数据
     *
     * @param ext im的透传数据
     */
    public static void notifyOrderStatus(JSONObject ext) {
        // Uses the same copy-and-notify steps as notifyGroupOrderStatus but fires under the order
        // status event name; an absent extra or any failure sends nothing.
        try {
            JSONObject extra = ext.optJSONObject("extra");
            if (extra != null) {
                MachMap data = new MachMap();
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, extra.getString(key));
                }
                EventCenter.notifyEvent("com.sailor.push.order.status", data);
            }
        } catch (Exception e) {
        }
    }
}
