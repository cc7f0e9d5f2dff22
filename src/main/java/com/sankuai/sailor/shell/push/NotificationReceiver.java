/*
 * Receives a broadcast whose "msg" extra holds notification text. An empty or missing extra stops
 * it; otherwise the text goes to PushConfig.handleNotificationMessage and then the whole intent
 * goes to a_2.n.
 */
package com.sankuai.sailor.shell.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.base.push.pushservice.PushConfig;

public class NotificationReceiver extends BroadcastReceiver {

   @Override
   public final void onReceive(Context context, Intent intent) {
      TunnelLogger.logRawTagged("SailorPush", "NotificationReceiver onMessageReceived");
      String message = intent.getStringExtra("msg");
      if (TextUtils.isEmpty(message)) {
         return;
      }
      PushConfig.handleNotificationMessage(context, message);
      com.bumptech.glide.load.model.a_2.n(intent);
   }
}
