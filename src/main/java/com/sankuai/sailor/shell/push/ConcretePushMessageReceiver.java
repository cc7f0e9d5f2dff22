/*
 * Processes push JSON in the showToast override of BaseOceanPushMessageReceiver and decides, per
 * message, whether to show a notification at once, trigger a network diagnosis, pass it to a_2.h,
 * or forward it as a broadcast. Messages that carry pushmsgid first update ImManager and report
 * their ids. Forwarded messages reach BusinessPushMessageReceiver, which routes them again using
 * the same extra section, recovery flag and type names.
 */
package com.sankuai.sailor.shell.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.sankuai.sailor.baseadapter.push.PushMessage;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.push.receiver.BaseOceanPushMessageReceiver;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.infra.commons.utils.ProcessUtil;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcretePushMessageReceiver extends BaseOceanPushMessageReceiver {

   @Override
   public final void showToast(final Context context, JSONObject jsonObject) throws JSONException {
      TunnelLogger.logFormattedTagged("SailorPush", "ConcretePushMessageReceiver onMessageReceived {0}", jsonObject);
      // getString throws JSONException when pushchannel is absent; the exception leaves through
      // the throws clause before anything below runs.
      if (jsonObject.has("pushmsgid")) {
         String msgId = jsonObject.getString("pushmsgid");
         String channel = jsonObject.getString("pushchannel");
         ImManager.getInstance().setImChannel(EncryptionUtils.getChannel(jsonObject));
         ImManager.getInstance().setUserToken("2");
         ImMonitor.getInstance().reportConcreteMessageId(msgId, channel);
      }
      JSONObject extraJson = PushNotificationHelper.getExtra(jsonObject);
      // Without an extra section there is no type to route on, so the message is shown or blocked
      // here rather than forwarded.
      if (extraJson == null) {
         if (!PushNotificationHelper.shouldBlockMessage(jsonObject)) {
            PushNotificationHelper.showBusinessNotification(context, jsonObject, "push");
         } else {
            com.bumptech.glide.load.model.a_2.m(HornConfigUtils.newGson().fromJson(jsonObject.toString(), PushMessage.class), "pushBlockPage", 0);
         }
         return;
      }
      String recovery = extraJson.optString("recovery");
      if (!TextUtils.isEmpty(recovery)) {
         // Recovery is forwarded only for the value "1" and only while ProcessUtil reports the app
         // process running; any other non-empty value is dropped.
         if ("1".equals(recovery) && ProcessUtil.isAppProcessRunning(context)) {
            TunnelLogger.logRawTagged("SailorPush", "ConcretePushMessageReceiver fetchMutilDomain");
            sendPassThroughBroadcast(context, jsonObject, "recovery");
         }
         return;
      }
      String type = extraJson.optString("type");
      // uniquemsg "true" takes precedence over the type: such a message only triggers a diagnosis
      // with "cmd" and is neither shown nor forwarded.
      if ("true".equalsIgnoreCase(extraJson.optString("uniquemsg"))) {
         NetDiagnoser.getInstance().triggerDiagnose(context, "cmd");
      } else if ("order_status".equalsIgnoreCase(type)) {
         // This type, group_order_pay_notify and market_matrix are only forwarded;
         // handleBusinessPush in the receiver acts on them.
         sendPassThroughBroadcast(context, jsonObject, type);
      } else if ("group_order_pay_notify".equalsIgnoreCase(type)) {
         sendPassThroughBroadcast(context, jsonObject, type);
      } else if ("im_conversation".equalsIgnoreCase(type)) {
         TunnelLogger.logRawTagged("SailorPush", "receiver Concrete message");
         String channelId = ChannelIdRegistry.CHANNEL_ID;
         com.google.i18n.phonenumbers.internal.a_2.h(context, jsonObject);
      } else if ("market_matrix".equalsIgnoreCase(type)) {
         sendPassThroughBroadcast(context, jsonObject, type);
      } else {
         // Unknown types that have a block-page list are forwarded, and the receiver applies
         // shouldBlockMessage to them; all other unknown types are shown directly without that
         // check.
         if (PushNotificationHelper.hasBlockPageList(jsonObject)) {
            sendPassThroughBroadcast(context, jsonObject, type);
         } else {
            PushNotificationHelper.showBusinessNotification(context, jsonObject, "push");
         }
      }
   }

   /**
    * Reports the type with status 0, then sends the JSON text as the "message" extra; setPackage
    * limits delivery to that package. Any exception, including one from the report, is swallowed
    * and the message is dropped.
    */
   public static void sendPassThroughBroadcast(Context context, JSONObject jsonObject, String type) {
      try {
         MonitorReporter.getInstance().reportPushReceived(type, 0, jsonObject);
         Intent localIntent = new Intent("com.sankuai.sailor.push.RECEIVE_PASS_THROUGH_MESSAGE");
         localIntent.setPackage("com.sankuai.sailor.afooddelivery");
         localIntent.putExtra("message", jsonObject.toString());
         context.sendBroadcast(localIntent);
      } catch (Exception ignore) {
      }
   }

}
