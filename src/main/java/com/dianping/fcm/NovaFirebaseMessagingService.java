package com.dianping.fcm;

import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushJsonBuilder;
import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushMessageStore;
import com.dianping.base.push.pushservice.PushStatisticsReporter;
import com.dianping.base.push.pushservice.PushTokenManager;
import com.dianping.base.push.pushservice.util.ComponentUtils;
import com.dianping.base.push.pushservice.util.PushTimeUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class NovaFirebaseMessagingService extends FirebaseMessagingService {
    public static void reportPushResult(NovaFirebaseMessagingService service, int state, JSONObject message) {
        JSONObject logJson = new JSONObject();
        String url = "";
        try {
            logJson.put("groupid", message.optString("groupid", url));
            logJson.put("pushmsgid", message.optString("pushmsgid", url));
            logJson.put("country", message.optString("country", url));
            url = message.optString("callbackUrl", url);
            logJson.put("type", message.optInt("pushchannel", 11));
        } catch (Exception e) {
            PushLogger.error("NovaFirebaseMsgService", e.toString());
        }
        String stateJson = PushJsonBuilder.buildStateJson(service, state, logJson);
        PushStatisticsReporter reporter = PushStatisticsReporter.getInstance(service);
        reporter.sendLogs(stateJson, url);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushLogger.log("NovaFirebaseMsgService", "onMessageReceived:getFrom = " + remoteMessage.getFrom());
        int state = 0;
        if (remoteMessage.getData().size() > 0) {
            int result = 101;
            PushLogger.log("NovaFirebaseMsgService", "onMessageReceived:Message data payload: " + remoteMessage.getData());
            try {
                JSONObject message = new JSONObject((Map) remoteMessage.getData());
                String pushMsgId = message.getString("pushmsgid");
                if (TextUtils.isEmpty(pushMsgId)) {
                    return;
                }
                long expired = message.optLong("expired", 0);
                if (!message.has("pushchannel")) {
                    message.put("pushchannel", 11);
                }
                if (expired == 0 || expired > PushTimeUtils.currentTime(this)) {
                    if (PushMessageStore.getInstance(this).isReceived(pushMsgId)) {
                        result = 102;
                    } else {
                        if (message.optInt("passthrough", 0) == 1) {
                            try {
                                message.put("extra", new JSONObject(message.optString("extra", "{}")));
                            } catch (Exception e) {
                                PushLogger.log("NovaFirebaseMsgService", "JSON Exception " + e);
                            }
                            ComponentUtils.sendPassThroughMessage(this, message);
                            PushMessageStore.getInstance(this).markReceived(pushMsgId);
                        } else {
                            PushMessageStore.getInstance(this).handleNotification(message);
                        }
                    }
                    state = result;
                } else {
                    state = 103;
                }
                reportPushResult(this, state, message);
            } catch (Exception e2) {
                PushLogger.error("NovaFirebaseMsgService", e2.toString());
            }
        }
        if (remoteMessage.getNotification() != null) {
            PushLogger.log("NovaFirebaseMsgService", "onMessageReceived:Message Notification Body: " + remoteMessage.getNotification().getBody() + "\ttitle = " + remoteMessage.getNotification().getTitle());
        }
    }

    @Override
    public void onNewToken(String token) {
        PushLogger.log("NovaFirebaseMsgService", "onNewToken:token = " + token);
        PushTokenManager.updateToken(this, 11, token);
    }

    @Override
    public final void onDeletedMessages() {
        PushLogger.log("NovaFirebaseMsgService", "onDeletedMessages");
        super.onDeletedMessages();
    }
}
