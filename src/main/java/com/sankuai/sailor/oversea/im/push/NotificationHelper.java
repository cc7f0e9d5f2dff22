/*
 * Builds and posts the IM push notifications. The static helpers wrap an Intent aimed at
 * IMBridgeActivity into a PendingIntent. The two builders turn that intent, a title and a body
 * into a Notification with a custom RemoteViews layout, and showNotification posts it. The
 * NotificationManager is fetched lazily by the first showNotification or cancelAll call, which
 * also creates the high-importance channel whose id is the package name that both builders target.
 * Every posted id is recorded in pendingNotificationIds under a lock so cancelAll can later remove
 * those notifications.
 */
package com.sankuai.sailor.oversea.im.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.compose.foundation.text.input.internal.f3;
import androidx.core.app.NotificationCompat;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;
import com.android.meituan.multiprocess.TunnelLogger;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("ServiceCast")
public final class NotificationHelper {

    /**
     * Created during class initialization, so SecurityHelper.getContext() must already return a
     * usable Context the first time this class is touched; the constructor stays public, so
     * further instances with their own id lists can exist.
     */
    public static final NotificationHelper INSTANCE = new NotificationHelper();
    public final Context context = SecurityHelper.getContext();
    /**
     * Doubles as the notification channel id: initNotificationManager registers the channel under
     * it and both builders post to it via setChannelId.
     */
    public final String packageName = context.getPackageName();
    public final String channelName;
    /**
     * Null until the first showNotification or cancelAll; initNotificationManager fills it and
     * creates the channel at the same time.
     */
    public NotificationManager notificationManager;

    // 用于存储待处理的通知ID
    public final ArrayList<Integer> pendingNotificationIds;

    /**
     * Runs after the field initializers above, so context and packageName are already set;
     * i18nClient is assigned here, which is why buildNotification can read it even though its
     * declaration sits lower in the class.
     */
    public NotificationHelper() {
        channelName = "新消息通知";
        pendingNotificationIds = new ArrayList<>();
        i18nClient = I18nFacade.getClientByKey("3", "your_i18n_app_key");
    }

    /**
     * Copies the ids parsed from an incoming push into extras for IMBridgeActivity; the raw JSON
     * is attached as originalMessage only when the parser has one, so the receiving side must cope
     * with that extra being absent.
     */
    public static PendingIntent buildOriginalMessagePendingIntent(Context context, IntentSchemeParser parser, int requestCode) {
        // On Android 12 and later a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is used there; older versions get FLAG_UPDATE_CURRENT, which replaces the extras of an
        // existing PendingIntent that has the same requestCode and an equal intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent(context, IMBridgeActivity.class);
        // PendingIntent matching ignores extras, and every helper here uses the same component and
        // action, so requestCode is what keeps the PendingIntents of separate notifications apart.
        intent.setAction("com.sankuai.sailor.oversea.im.push.IMBridgeActivity");
        intent.putExtra("userDxUid", parser.getUserDxUid());
        intent.putExtra("courierDxUid", parser.getCourierDxUid());
        intent.putExtra("orderViewId", parser.getOrderViewId());
        intent.putExtra("deliveryTaskId", parser.getDeliveryTaskId());
        if (null != parser.getJson()) {
            intent.putExtra("originalMessage", parser.getJson().toString());
        }
        return AopHelper.getActivityPendingIntent(context, requestCode, intent, flags);
    }

    public static int getVectorFlag() {
        return androidx.compose.ui.graphics.vector.a_2.a();
    }

    /**
     * Shop-chat variant built from explicit arguments: every id is passed as a String, with
     * courierId stored under merchantPubId and routerSourceType fixed at "2".
     */
    public static PendingIntent buildShopPendingIntent(int requestCode, long userId, long courierId, Context context, String orderViewId, String shopId, short channelId) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent(context, IMBridgeActivity.class);
        intent.setAction("com.sankuai.sailor.oversea.im.push.IMBridgeActivity");
        intent.putExtra("channelId", String.valueOf(channelId));
        intent.putExtra("userDxUid", String.valueOf(userId));
        intent.putExtra("shopId", shopId);
        intent.putExtra("routerSourceType", "2");
        intent.putExtra("orderViewId", orderViewId);
        intent.putExtra("merchantPubId", String.valueOf(courierId));
        return AopHelper.getActivityPendingIntent(context, requestCode, intent, flags);
    }


    /**
     * Parser-driven twin of buildShopPendingIntent; the channel id is not read from the push but
     * fixed at 1172 and sent as a String.
     */
    public static PendingIntent buildShopChannelPendingIntent(Context context, IntentSchemeParser parser, int requestCode) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent(context, IMBridgeActivity.class);
        intent.setAction("com.sankuai.sailor.oversea.im.push.IMBridgeActivity");
        intent.putExtra("channelId", String.valueOf(1172));
        intent.putExtra("userDxUid", parser.getUserDxUid());
        intent.putExtra("shopId", parser.getShopId());
        intent.putExtra("routerSourceType", "2");
        intent.putExtra("orderViewId", parser.getOrderViewId());
        intent.putExtra("merchantPubId", parser.getMerchantPubId());
        return AopHelper.getActivityPendingIntent(context, requestCode, intent, flags);
    }

    /**
     * Counterpart of buildOriginalMessagePendingIntent that takes the ids as arguments and carries
     * no JSON payload.
     */
    public static PendingIntent buildBridgePendingIntent(int requestCode, long userId, long courierId,
                                                         Context context, String orderViewId, String deliveryTaskId, short channelId) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent(context, IMBridgeActivity.class);

        intent.setAction("com.sankuai.sailor.oversea.im.push.IMBridgeActivity");
        // Unlike the shop builders, channelId is stored as a short extra rather than a String, so
        // the reader has to use the matching getter.
        intent.putExtra("channelId", channelId);
        intent.putExtra("userDxUid", String.valueOf(userId));
        intent.putExtra("courierDxUid", String.valueOf(courierId));
        intent.putExtra("orderViewId", orderViewId);
        intent.putExtra("deliveryTaskId", deliveryTaskId);

        return AopHelper.getActivityPendingIntent(context, requestCode, intent, flags);
    }

    /**
     * Carries only the jump_url extra; no chat ids are set.
     */
    public static PendingIntent buildJumpPendingIntent(Context context, int requestCode, String jumpUrl) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent(context, IMBridgeActivity.class);
        intent.setAction("com.sankuai.sailor.oversea.im.push.IMBridgeActivity");
        intent.putExtra("jump_url", jumpUrl);
        return AopHelper.getActivityPendingIntent(context, requestCode, intent, flags);
    }

    // 清除已发出的通知
    public final void cancelAll() {
        // Lazy init here too, so calling cancelAll before anything was shown still works and also
        // creates the channel.
        if (notificationManager == null) {
            notificationManager = initNotificationManager();
        }

        // Locks the same list that showNotification appends to, so no id can be added while it is
        // drained; iterator.remove empties the list as each id is cancelled, leaving it empty on
        // return.
        synchronized (pendingNotificationIds) {
            Iterator<Integer> iterator = pendingNotificationIds.iterator();
            while (iterator.hasNext()) {
                int notificationId = iterator.next();
                notificationManager.cancel(notificationId);
                iterator.remove();
            }
        }
    }

    public final NotificationManager initNotificationManager() {
        // Assigns the field as well as returning it, so callers that store the result just write
        // the same value again.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only on Android 8.0 and later; the channel is created on every call, with
        // packageName as the id to match setChannelId in the builders, and IMPORTANCE_HIGH allows
        // heads-up display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道
            NotificationChannel mChannel = new NotificationChannel(packageName, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        return notificationManager;
    }

    /**
     * Produces the notification without posting it; the caller passes it to showNotification. The
     * layout is chosen by OS version because Android 12 and later draw custom content inside a
     * system template.
     */
    public final Notification buildNotification(PendingIntent contentIntent, String title, String content) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, packageName);
        final RemoteViews remoteViews;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.sailor_im_notification_view_above_adr12);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.sailor_im_notification_view);
        }

        // When the global ImConstant.channelId is 517, the caller's title is discarded and
        // replaced with a localized string, falling back to the English default when the key has
        // no text; the replaced title feeds both the RemoteViews and setContentTitle.
        if (517 == ImConstant.channelId) {
            title = i18nClient.getTextOrDefault("IM_message_title_rider_c", "Message from your courier");
        }

        // 针对深色模式优化文本颜色
        applyDarkModeTextColors(remoteViews);

        remoteViews.setTextViewText(ResourceIds.tv_title, title);
        remoteViews.setTextViewText(ResourceIds.tv_content, content);
        // The plain title and text are set in addition to the custom view. setAutoCancel removes
        // the notification when it is tapped, but its id stays in pendingNotificationIds until
        // cancelAll.
        mBuilder.setVisibility(Notification.VISIBILITY_PRIVATE)
                .setContentTitle(title) //标题
                //基础信息--必须设置
                .setSmallIcon(DrawableRes2.ic_notificaiton_keeta) //小图标--必须设置
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_ALL)
                .setChannelId(packageName)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(remoteViews)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        return mBuilder.build();
    }

    /**
     * Assigned once in the constructor; read only for the localized title in buildNotification.
     */
    public final I18nClient i18nClient;

    /**
     * Same build as buildNotification with two differences: below Android 12 it uses the shop
     * layout, and the title is never swapped for the localized one.
     */
    public final Notification buildShopNotification(PendingIntent contentIntent, String title, String content) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, packageName);
        final RemoteViews remoteViews;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.sailor_im_notification_view_above_adr12);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.sailor_im_notification_view_shop);
        }

        // 针对深色模式优化文本颜色
        applyDarkModeTextColors(remoteViews);

        remoteViews.setTextViewText(ResourceIds.tv_title, title);
        remoteViews.setTextViewText(ResourceIds.tv_content, content);
        mBuilder.setVisibility(Notification.VISIBILITY_PRIVATE)
                .setContentTitle(title) //标题
                //基础信息--必须设置
                .setSmallIcon(DrawableRes2.ic_notificaiton_keeta) //小图标--必须设置
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_ALL)
                .setChannelId(packageName)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(remoteViews)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        return mBuilder.build();
    }

    /**
     * Records the id before notify so cancelAll can reach it. Ids are appended even when already
     * present, so reusing an id replaces the earlier notification but leaves a duplicate entry
     * that cancelAll cancels twice.
     */
    public final void showNotification(Notification notification, int notificationId) {
        // 确保通知管理器已初始化
        if (this.notificationManager == null) {
            this.notificationManager = initNotificationManager();
        }

        // 添加到待处理通知ID列表
        synchronized (pendingNotificationIds) {
            pendingNotificationIds.add(notificationId);
        }

        this.notificationManager.notify(notificationId, notification);
        TunnelLogger.logTagged("SailorImSdk", "NotificationHelp notify");
    }

    /**
     * 针对深色模式优化文本颜色
     */
    public final void applyDarkModeTextColors(RemoteViews remoteViews) {
        // 只在小于Android 12的版本户运行
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S || context == null) {
            return;
        }

        // Night mode is read from the app's current configuration; only UI_MODE_NIGHT_YES
        // continues, so an undefined or day mode keeps the layout's own colours, and any exception
        // while reading is logged and ends the method.
        try {
            // 检测是否为深色模式
            if ((context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != android.content.res.Configuration.UI_MODE_NIGHT_YES) {
                // 非深色模式，不需要特殊处理
                return;
            }
        } catch (Exception e) {
            f3.logException(e, new StringBuilder("isDarkMode，error = "), "SailorImSdk");
            return;
        }

        // 深色模式下的文字颜色优化
        try {
            // 尝试使用深色模式特定颜色
            int titleColor = context.getResources().getColor(ColorRes.im_notification_title);
            // Both colours are looked up before either setTextColor call, so if one lookup throws,
            // neither colour is applied and the notification keeps its default text colours.
            int contentColor = context.getResources().getColor(ColorRes.im_notification_content);
            // 应用颜色
            remoteViews.setTextColor(ResourceIds.tv_title, titleColor);
            remoteViews.setTextColor(ResourceIds.tv_content, contentColor);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("SailorImSdk", "设置通知文字颜色失败", e);
        }
    }
}
