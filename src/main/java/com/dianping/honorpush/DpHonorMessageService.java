/*
 * Receives Honor push SDK callbacks: each new token is saved under channel 12, and each data
 * message is parsed as JSON, tagged with that channel, checked for expiry and duplicates, then
 * delivered either as a pass-through message or as a notification. onMessageReceived works out a
 * state code and passes it, with the same parsed JSON, to reportResult, which builds the report
 * from that object's fields. PushMessageStore is the shared state that decides whether a message
 * id was already seen.
 */
package com.dianping.honorpush;

import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushJsonBuilder;
import com.dianping.base.push.pushservice.PushMessageStore;
import com.dianping.base.push.pushservice.PushStatisticsReporter;
import com.dianping.base.push.pushservice.PushTokenManager;
import com.dianping.base.push.pushservice.dp.PushI18nManager;
import com.dianping.base.push.pushservice.util.ComponentUtils;
import com.dianping.base.push.pushservice.util.PushTimeUtils;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

import org.json.JSONObject;

public class DpHonorMessageService extends HonorMessageService {

    @Override
    public final void onNewToken(String s) {
        HonorPushAdapter.logMessage("onNewToken token:" + s);
        // Null or empty tokens are only logged, so only a non-empty token reaches
        // PushTokenManager.
        if (!TextUtils.isEmpty(s)) {
            PushTokenManager.updateToken(this, 12, s);
        }
    }

    @Override
    public final void onMessageReceived(HonorPushDataMsg dataMsg) {
        String str = dataMsg.getData();
        HonorPushAdapter.logMessage("msg = " + str);
        try {
            JSONObject json = new JSONObject(str);
            // getString throws when pushmsgid is absent, and malformed JSON throws one line
            // earlier; either way the catch below only logs, so no result is reported for that
            // message.
            String pushMsgId = json.getString("pushmsgid");
            long optLong = json.optLong("expired", 0L);
            // Written into the payload so that reportResult later reads 12 as the report type.
            json.put("pushchannel", 12);
            // 101: handled, 102: already received, 103: expired
            int state;
            // A missing or zero expiry means the message never expires; otherwise it must be later
            // than the current time, e.g. expired 5000 at time 4000 is processed, while at time
            // 6000 it gives 103.
            if (optLong == 0 || optLong > PushTimeUtils.currentTime(this)) {
                PushMessageStore store = PushMessageStore.getInstance(this);
                if (store.isReceived(pushMsgId)) {
                    state = 102;
                } else {
                    if (json.optInt("passthrough", 0) == 1) {
                        ComponentUtils.sendPassThroughMessage(this, json);
                        // Only this branch marks the id as received in this method; the
                        // notification branch does not mark it here.
                        store.markReceived(pushMsgId);
                    } else {
                        store.handleNotification(json);
                    }
                    state = 101;
                }
            } else {
                state = 103;
            }
            reportResult(this, state, json);
        } catch (Exception e) {
            HonorPushAdapter.logMessage("onMessageReceived Exception: " + e.toString());
        }
    }

    /**
     * The country fallback from PushI18nManager is evaluated even when the payload has its own
     * country. If filling the fields throws, the report is still sent with whatever fields were
     * already set, and with an empty callback URL if it had not been read yet.
     */
    public static void reportResult(DpHonorMessageService dpHonorMessageService, int result, JSONObject paramsObj) {
        JSONObject extraObj = new JSONObject();
        String callbackUrl = "";
        try {
            extraObj.put("groupid", paramsObj.optString("groupid", ""));
            extraObj.put("pushmsgid", paramsObj.optString("pushmsgid", ""));
            extraObj.put("country", paramsObj.optString("country", PushI18nManager.getInstance().getPushI18nCompassInfo().region));
            callbackUrl = paramsObj.optString("callbackUrl", "");
            extraObj.put("type", paramsObj.optInt("pushchannel", 12));
        } catch (Exception e) {
            HonorPushAdapter.logException(e, "paramsObj");
        }

        // 构造上报结果的json对象
        String reportResultStr = PushJsonBuilder.buildStateJson(dpHonorMessageService, result, extraObj);
        // 上报结果
        PushStatisticsReporter.getInstance(dpHonorMessageService).sendLogs(reportResultStr, callbackUrl);
    }
}
