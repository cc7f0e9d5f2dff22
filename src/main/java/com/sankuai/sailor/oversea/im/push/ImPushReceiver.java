/*
 * Turns incoming IM messages into system notifications and in-app updates. If the first message's
 * session is the one currently open, no notification is shown; the batch is only scanned for type
 * 12 messages whose extension asks for a courier change, which sets the send panel text. Otherwise
 * messages with status 7 from the last 60 hours are kept, and the first of them sets messageText
 * and goes to sendNotification, directly or after translation. Then the message center is told
 * about the sid and the whole unread list is dispatched to listeners. The messageText and
 * senderName fields are shared with sendNotification, its vCard callback and
 * PushTranslateCallback, and they are read when those run.
 */
package com.sankuai.sailor.oversea.im.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.network.bean.TranslateInfo;
import com.sankuai.sailor.oversea.im.cb_im.init.CbIMDataKit;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.IMChannelName;
import com.sankuai.sailor.oversea.im.init.ImConfig;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.init.IMTranslateManager;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.sailor.oversea.im.utils.OrderInfoManager;
import com.sankuai.waimai.mach.utils.JsonUtils;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.vcard.VCardKey;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.ui.UiManager;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImPushReceiver implements IMClient.ReceiveMessageListener {

    static final String SDK_TAG = "SailorImSdk";

    /**
     * Holds the sender name for the notification being built; sendNotification overwrites it from
     * the message, or from the queried vCard.
     */
    public String senderName;
    /**
     * Holds the notification body text; set in onMessagesReceived and possibly replaced by
     * PushTranslateCallback before sendNotification reads it.
     */
    public String messageText;
    public final NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
    public final Context context = SecurityHelper.getContext();
    public final I18nClient i18nClient = I18nFacade.getClientByKey("4", "jjysnlzwvi");

    @Override
    public final void onMessagesReceived(List<ImMessage> messages, boolean isFromHistory) {
        // Calls messages.size() before any check, so a null list fails here.
        TunnelLogger.logRawTagged(SDK_TAG, "IMPushReceiver receiver message " + messages.size());

        // Reporting happens before the empty check, so an empty batch is still counted as
        // received.
        ImReporter.init();
        ImReporter.reportReceiveMessageSuccess();

        ImMonitor.getInstance().reportReceiveMessage();

        if (messages.isEmpty()) {
            return;
        }

        // 封禁消息处理
        SessionId sessionId = SessionId.obtain(messages.get(0));
        // For the open session the method returns without a notification, without the message
        // center event and without dispatching unread messages.
        if (IMClient.getInstance().getSessionManager().isCurrentSession(sessionId)) {
            for (ImMessage message  : messages) {
                if (message != null && message.getMsgType() == 12) {
                    TunnelLogger.logWithType("收到封禁消息", 3, new String[]{"IMPushReceiver"});
                    Map<String, Object> map = new HashMap<>();

                    String extension = message.getExtension();
                    if (!TextUtils.isEmpty(extension)) {
                        // The parsed map replaces the empty one; both keys are cast to String, so
                        // the flag must be stored as a string and counts only when it equals
                        // "true" in any case.
                        map = JsonUtils.jsonToMap(extension);
                        String flagStr = (String) map.get("courier_change_flag");
                        if (!TextUtils.isEmpty(flagStr) && Boolean.parseBoolean(flagStr)) {
                            String copyWriting = (String) map.get("courier_change_input_copy_writing");
                            // The text, which may be null if the key is absent, is applied later
                            // through ThreadUtils rather than inline.
                            ThreadUtils.post(new ShowMessageTask(copyWriting));
                        }
                    }
                }
            }

            return;
        }

        ArrayList<ImMessage> unreadMessages = new ArrayList<>();
        for (ImMessage message : messages) {
            // 推送消息过滤掉60小时以外的消息
            if (message.getMsgStatus() == 7
                    && (message.getSts() > System.currentTimeMillis() - 216000000L)) {
                unreadMessages.add(message);
            }
        }
        // If every message is filtered out, no notification, event or dispatch happens.
        if (unreadMessages.size() <= 0) {
            return;
        }

        TunnelLogger.logRawTagged(SDK_TAG, "IMPushReceiver receiver unreadMessages message " + unreadMessages.size());
        // Only the first kept message drives the notification text and target; the rest are only
        // dispatched.
        ImMessage im = unreadMessages.get(0);
        TunnelLogger.logRawTagged(SDK_TAG, "IMPushReceiver receiver unreadMessages 0 " + im.toString());
        SessionEntry sessionEntry = new SessionEntry();
        sessionEntry.setMessage(im);
        sessionEntry.setKey(SessionId.obtain(im).getKey());
        // sendNotification reads this field, so it must be set before any branch calls it. It is
        // the line the session list shows for the entry's message.
        messageText = sessionEntry.getMessage().getPreviewText();

        //顶部通知栏显示的消息内容
        if (im.getMsgType() == 4) {
            // If the key is missing, the preview text itself goes inside the brackets, giving "["
            // + preview + "]".
            messageText = "[" + i18nClient.getTextOrDefault("im_push_image_text", messageText) + "]";
            sendNotification(im);
        } else if (im.getMsgType() == 3) {
            messageText = "[" + i18nClient.getTextOrDefault("im_push_video_text", messageText) + "]";
            sendNotification(im);
        } else if (im.getMsgType() == 9) {
            messageText = "[" + i18nClient.getTextOrDefault("im_push_location_text", messageText) + "]";
            sendNotification(im);
        } else if (im.getCategory() == 9 && im instanceof TextMessage) {
            // 翻译消息处理：需要翻译时先翻译，翻译完成后发送通知
            TextMessage message = (TextMessage) im;
            // On the translation path the notification comes later from PushTranslateCallback,
            // while the event and dispatch below run at once without waiting for it.
            if (ImConfig.isNotKeemart(message) &&
                    IMTranslateManager.getInstance().needsTranslation(message)) {
                // 需要翻译
                IMTranslateManager.getInstance().batchTranslate2(
                        message.getSID(),
                        Collections.singletonList(new TranslateInfo(message.getMsgId(), message.getText())),
                        10L,
                        IMTranslateManager.getInstance().getMessageLocale(message),
                        new PushTranslateCallback(this, message)
                );
            } else {
                // 不需要翻译，直接发送通知
                sendNotification(im);
            }
        } else {
            if (im.getMsgType() == 17) {
                // The preview text is used as the lookup key here, and "You received a message" is
                // returned when no entry matches it.
                messageText = i18nClient.getTextOrDefault(messageText, "You received a message");
            }

            sendNotification(im);

        }

        // 通知消息中心变更
        String sid = im.getSID();
        if (!TextUtils.isEmpty(sid)) {
            MachMap machMap = new MachMap();
            machMap.put("orderId", sid);
            EventCenter.notifyEvent("sl_message_center_change_notifation", machMap);
        }

        // Every kept message is dispatched, not just the one that was notified.
        ThreadUtils.post(new UnreadMessagesTask(unreadMessages, isFromHistory));
    }

    /**
     * 发送推送通知
     * @param im 推送消息
     */
    public final void sendNotification(ImMessage im) {
        long fromUid = im.getFromUid();
        String sid = im.getSID();
        // An empty body, an empty sid or a fromUid of zero or less is reported as -1 and nothing
        // is shown.
        if (TextUtils.isEmpty(messageText) || TextUtils.isEmpty(sid) || fromUid <= 0) {
            TunnelLogger.logFormattedWithTag(SDK_TAG, "notificationContentSummary : " + messageText + " sid : " + sid + ", fromUid : " + fromUid);
            ImMonitor.getInstance().reportNotification(-1);
            return;
        }

        PendingIntent pendingIntent;
        int flags = notificationHelper.getVectorFlag();
        String deliveryTaskId = ImSessionManager.getDeliveryTaskIdFromMessage(im);
        short channelId = im.getChannel();
        // Keemart messages open a deeplink that carries the uids, channel, sid and msgId as query
        // parameters.
        if (channelId == ChannelIdRegistry.getChannelId(IMChannelName.Keemart)) {
            // 构建 sailorc Scheme
            Uri.Builder builder = new Uri.Builder()
                    .scheme("sailorc")
                    .authority("www.deeplink.example")
                    .path("osg/dxim")
                    .appendQueryParameter("mach_biz", "osg")
                    .appendQueryParameter("mach_bundle_name", "mach_pro_osg_dxim")
                    .appendQueryParameter("uid", String.valueOf(fromUid))
                    .appendQueryParameter("peerUid", String.valueOf(im.getPeerUid()))
                    .appendQueryParameter("peerAppId", String.valueOf(im.getPeerAppId()))
                    .appendQueryParameter("channelId", String.valueOf(channelId))
                    .appendQueryParameter("sid", im.getSID())
                    .appendQueryParameter("msgId", String.valueOf(im.getMsgId()));

            String storeUrl = builder.build().toString();
            pendingIntent = notificationHelper.buildJumpPendingIntent(context, flags, storeUrl);
        } else if (channelId == 1172) {
            long shopBizId = getBizId(im);
            String shopSessionData = CbIMDataKit.getShopIdFromMessage(im);
            long sessionIndex = im.getChatId();
            pendingIntent = notificationHelper.buildShopPendingIntent(flags, shopBizId, sessionIndex, context, sid, shopSessionData, channelId);
        } else {
            long bizId = getBizId(im);
            long sessionIndex = getSessionIndex(im);
            pendingIntent = notificationHelper.buildBridgePendingIntent(flags, bizId, sessionIndex, context, sid, deliveryTaskId, channelId);
        }

        String shopSeq;
        // The shop sequence is only looked up under app id 515; elsewhere it is empty, so
        // buildNotificationTitle adds no prefix.
        if (ChannelIdRegistry.imConfig.getMtAppId() == 515) {
            shopSeq = OrderInfoManager.getInstance().getShopSeq(sid);
        } else {
            shopSeq = "";
        }
        senderName = im.getFromName();
        if (TextUtils.isEmpty(senderName)) {
            // For this channel the shop name is the title; a TextMessage shows its raw text rather
            // than messageText, so a translation is not used here.
            if (channelId == ChannelIdRegistry.getChannelId(IMChannelName.Keeta_Merchant)) {
                String channelTitle = CbIMDataKit.getInstance().getShopName(im);
                Notification notification;
                if (im instanceof TextMessage) {
                    TextMessage ryMsg = (TextMessage) im;
                    notification = notificationHelper.buildShopNotification(pendingIntent, channelTitle, ryMsg.getText());
                    NotificationHelper.INSTANCE.showNotification(notification, flags);
                    ImMonitor.getInstance().reportNotification(0);
                } else {
                    notification = notificationHelper.buildShopNotification(pendingIntent, channelTitle, messageText);
                    NotificationHelper.INSTANCE.showNotification(notification, flags);
                    ImMonitor.getInstance().reportNotification(0);
                }
            } else {
                // 查询发送者名片后发送通知
                int category = im.getCategory();
                // uidAppType stays 1 unless the category changes it, e.g. category 3 from another
                // uid gives 3, category 4 or 5 from another uid gives -1, and category 10 always
                // gives 3.
                int uidAppType = 1;
                if (category == 3) {
                    if (im.getFromUid() != IMClient.getInstance().getUid()) {
                        uidAppType = 3;
                    }
                } else if (category == 4 || category == 5) {
                    if (im.getFromUid() != IMClient.getInstance().getUid()) {
                        uidAppType = -1;
                    }
                } else if (category == 10) {
                    uidAppType = 3;
                }
                VCardKey vCardKey = VCardKey.create(im.getFromUid(), uidAppType, im.getChannel());
                // The query is asynchronous: pendingIntent, shopSeq and flags are captured now,
                // but messageText is read when the callback runs.
                UiManager.getInstance().queryVCard(vCardKey, new ResultCallback() {
                    @Override
                    public void onSuccess(Object fromVCard) {
                        VCardInfo vCardInfo = (VCardInfo) fromVCard;
                        // A missing vCard or empty name counts as a failed notification rather
                        // than falling back to a default title.
                        if (vCardInfo != null && !TextUtils.isEmpty(vCardInfo.name)) {
                            TunnelLogger.logRawTagged(SDK_TAG, "queryVCardInfo send notification");
                            senderName = vCardInfo.name;
                            Notification notification = notificationHelper.buildNotification(pendingIntent, buildNotificationTitle(sid, senderName, shopSeq), messageText);
                            NotificationHelper.INSTANCE.showNotification(notification, flags);
                            ImMonitor.getInstance().reportNotification(0);
                        } else {
                            ImMonitor.getInstance().reportNotification(-1);
                            TunnelLogger.logFormattedWithTag(SDK_TAG, "queryVCardInfo courier  name is null");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        TunnelLogger.logFormattedWithTag(SDK_TAG, "queryVCardInfo onFailure code:" + code + " message:" + message);
                        ImMonitor.getInstance().reportNotification(-1);
                    }
                });
            }
            // All empty-name paths end here; the notification, if any, was shown above or comes
            // from the callback.
            return;
        } else {
            TunnelLogger.logFormattedWithTag(SDK_TAG, "notificationSender is not null, send notification");
            Notification notification = notificationHelper.buildNotification(pendingIntent, buildNotificationTitle(sid, senderName, shopSeq), messageText);
            NotificationHelper.INSTANCE.showNotification(notification, flags);
            ImMonitor.getInstance().reportNotification(0);
        }
    }

    /**
     * Only under app id 515 does the title change: the name becomes the localized im_user_name
     * text (default "User") when it is empty, or when sid is set and the order is in a call. A
     * non-empty shopSeq then adds a prefix, so shopSeq "12" with an empty name gives "#12-User".
     * Other app ids get senderName unchanged.
     */
    public final String buildNotificationTitle(String sid, String senderName, String shopSeq) {

        if (ChannelIdRegistry.imConfig.getMtAppId() == 515) {
            // senderName 展示逻辑
            if (!TextUtils.isEmpty(senderName)) {
                if (!TextUtils.isEmpty(sid) && !OrderInfoManager.getInstance().isNotInCall()) {
                    senderName = i18nClient.getTextOrDefault("im_user_name", "User");
                }
            } else {
                senderName = i18nClient.getTextOrDefault("im_user_name", "User");
            }

            // 标题
            if (!TextUtils.isEmpty(shopSeq)) {
                senderName = "#" + shopSeq + "-" + senderName;
            }
        }

        return senderName;

    }

    public long getBizId(ImMessage im) {
        throw null;
    }

    public long getSessionIndex(ImMessage im) {
        throw null;
    }
}
