package com.sankuai.sailor.oversea.im.call.service;

import com.dianping.fcm.NovaFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.meituan.android.mss.utils.h;
import com.sankuai.kmp.scan.d;
import com.sankuai.sailor.oversea.im.constant.IMConstants;

import org.json.JSONObject;

public class TencentInterceptPushService extends NovaFirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Empty data payloads and data without both IM fields go to the parent handler.
        if (!remoteMessage.getData().isEmpty()) {
            String tag = IMConstants.LOG_TAG;
            h.u(tag, "onMessageReceived:Message data payload: " + remoteMessage.getData());
            try {
                JSONObject j = new JSONObject(remoteMessage.getData());
                if (j.has("IMDesc") && j.has("IMTitle")) {
                    h.u(tag, " 当前push由腾讯推送处理");
                    com.sankuai.sailor.oversea.im.call.util.TencentPushUtils.handlePush(this, remoteMessage.getData());
                    // Returning here skips the parent handler, so a matched push is handled only
                    // once.
                    return;
                } else {
                    h.u(tag, "推送数据不包含IMDesc和IMTitle字段，不处理");
                }
            } catch (Exception e) {
                // A parse failure is logged, and the message still reaches the parent handler.
                h.u(IMConstants.LOG_TAG, " 出现异常: " + e);
            }
        } else {
            h.u(IMConstants.LOG_TAG, "推送数据为空");
        }
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        d.a("onNewToken: ", token, IMConstants.LOG_TAG);
    }
}
