/*
 * Handles the pass-through broadcast sent by ConcretePushMessageReceiver.sendPassThroughBroadcast,
 * parsing its "message" extra back into JSON and routing it by the type in its extra section.
 * onReceive filters on the action, reports PushMsgOnReceive, parses, and hands the result to
 * handleBusinessPush. Because handleBusinessPush is public and static, callers that already hold a
 * parsed JSONObject can use it without a broadcast.
 */
package com.sankuai.sailor.shell.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.sankuai.sailor.baseadapter.push.PushMessage;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.base.network.retrofit.failover.FailoverManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessPushMessageReceiver extends BroadcastReceiver {

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Any other action returns without logging or reporting.
      if (!"com.sankuai.sailor.push.RECEIVE_PASS_THROUGH_MESSAGE".equals(action)) {
         return;
      }
      final String message = intent.getStringExtra("message");
      // A missing extra gives null, which TextUtils.isEmpty treats the same as an empty string.
      if (TextUtils.isEmpty(message)) {
         TunnelLogger.logRawTagged("SailorPush", "sam: push message is empty}");
         return;
      }
      TunnelLogger.logFormattedTagged("SailorPush", "BusinessPushMessageReceiver onMessageReceived {0}", message);
      try {
         HashMap<String, String> prams;
         prams = new HashMap<String, String>();
         prams.put("message", message);
         // The status-1 event is sent before parsing, so a message that fails to parse produces
         // both a 1 event and a 0 event.
         TrafficMonitor.getInstance().dispatchEvent("PushMsgOnReceive", 1, prams);
         JSONObject jsonObject = new JSONObject(message);
         handleBusinessPush(context, jsonObject);
      } catch (JSONException e) {
         // On failure, the event carries status 0 and the parser's error text along with the raw
         // message.
         HashMap<String, String> prams;
         prams = new HashMap<String, String>();
         prams.put("message", message);
         prams.put("exception_msg", e.getMessage());
         TrafficMonitor.getInstance().dispatchEvent("PushMsgOnReceive", 0, prams);
      }
   }

   public static void handleBusinessPush(Context context, JSONObject jsonObject) {
      // A null extra section drops the push without any report.
      JSONObject extraJson = PushNotificationHelper.getExtra(jsonObject);
      if (extraJson == null) {
         return;
      }
      String recovery = extraJson.optString("recovery");
      // Any non-empty recovery value ends handling here, so recovery pushes are never shown; only
      // the value "1" also triggers FailoverManager.fetchDomains.
      if (!TextUtils.isEmpty(recovery)) {
         if ("1".equals(recovery)) {
            TunnelLogger.logRawTagged("SailorPush", "fetchMutilDomain");
            FailoverManager.getInstance().fetchDomains();
         }
         return;
      }
      // 上报监控，包含 traceId
      HashMap<String, String> prams = new HashMap<String, String>();
      // optString gives an empty string when trace_id is absent, so the event is still sent.
      prams.put("traceId", jsonObject.optString("trace_id"));
      TrafficMonitor.getInstance().dispatchEvent("PushMsgParsed", 1, prams);

      String type = extraJson.optString("type");
      // The type is reported with status 1 here; sendPassThroughBroadcast reports the same type
      // with status 0 when it forwards.
      MonitorReporter.getInstance().reportPushReceived(type, 1, jsonObject);
      // Types are compared ignoring case; an empty or unknown type falls through to the last
      // branch.
      if ("order_status".equalsIgnoreCase(type)) {
         PushNotificationHelper.notifyOrderStatus(jsonObject);
      } else if ("group_order_pay_notify".equalsIgnoreCase(type)) {
         PushNotificationHelper.notifyGroupOrderStatus(jsonObject);
      } else if ("market_matrix".equalsIgnoreCase(type)) {
         PushNotificationHelper.handleTMatrixMessage(context, jsonObject, extraJson);
      } else {
         // Unmatched types become a notification unless shouldBlockMessage holds; blocked ones are
         // converted to a PushMessage with Gson and passed to a_2.m with "pushBlockPage".
         if (!PushNotificationHelper.shouldBlockMessage(jsonObject)) {
            PushNotificationHelper.showBusinessNotification(context, jsonObject, "push");
         } else {
            com.bumptech.glide.load.model.a_2.m(HornConfigUtils.newGson().fromJson(jsonObject.toString(), PushMessage.class), "pushBlockPage", 0);
         }
      }
   }
}
