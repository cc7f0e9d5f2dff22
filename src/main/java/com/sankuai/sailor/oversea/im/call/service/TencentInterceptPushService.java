/*
 * Firebase messaging service that sends data pushes carrying both IMDesc and IMTitle to the
 * Tencent push handler. Every other message goes to the parent service. Empty data, missing fields
 * or a JSON error are logged and fall through to super.onMessageReceived. Only the Tencent path
 * returns early. New tokens are passed to the parent first and then logged.
 */
package com.sankuai.sailor.oversea.im.call.service;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.fcm.NovaFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.tencent.qcloud.tuikit.callkit.adapter.push.TencentPushUtil;

import org.json.JSONObject;

public class TencentInterceptPushService extends NovaFirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (!remoteMessage.getData().isEmpty()) {
            String tag = ChannelIdRegistry.TAG;
            TunnelLogger.logTagged(tag, "onMessageReceived:Message data payload: " + remoteMessage.getData());
            try {
                // The data map is turned into a JSONObject only to test for the two keys; the
                // handler receives the original map.
                JSONObject j = new JSONObject(remoteMessage.getData());
                if (j.has("IMDesc") && j.has("IMTitle")) {
                    TunnelLogger.logTagged(tag, " 当前push由腾讯推送处理");
                    TencentPushUtil.INSTANCE.handlePushMessage(this, remoteMessage.getData());
                    // Returning here keeps the parent service from also receiving this message.
                    return;
                } else {
                    TunnelLogger.logTagged(tag, "推送数据不包含IMDesc和IMTitle字段，不处理");
                }
            } catch (Exception e) {
                TunnelLogger.logTagged(ChannelIdRegistry.TAG, " 出现异常: " + e);
            }
        } else {
            TunnelLogger.logTagged(ChannelIdRegistry.TAG, "推送数据为空");
        }
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        TunnelLogger.logTagged(ChannelIdRegistry.TAG, "onNewToken: " + token);
    }
}
