/*
 * A Runnable that posts a push notification without its image and reports status 0 with a timeout
 * reason, provided it runs before any image load result has claimed completed. It holds the same
 * inputs as PushImageLoadCallback, and both act only after winning compareAndSet(false, true) on
 * that flag. When they share the flag, the notification is sent once.
 */
package com.sankuai.sailor.shell.push;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.push.PushMessage;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 图片加载超时任务
 */
public final class PushImageTimeoutTask implements Runnable {

   public final AtomicBoolean completed;
   public final String imageUrl;
   public final Context context;
   public final NotificationManager notificationManager;
   public final NotificationCompat.Builder builder;
   public final PushMessage pushMessage;
   public final JSONObject payload;
   public final String messageId;
   public final String bizType;

   public PushImageTimeoutTask(AtomicBoolean completed,
                               String imageUrl,
                               Context context,
                               NotificationManager notificationManager,
                               NotificationCompat.Builder builder,
                               PushMessage pushMessage,
                               JSONObject payload,
                               String messageId,
                               String bizType
                               ) {
      this.completed = completed;
      this.imageUrl = imageUrl;
      this.context = context;
      this.notificationManager = notificationManager;
      this.builder = builder;
      this.pushMessage = pushMessage;
      this.payload = payload;
      this.messageId = messageId;
      this.bizType = bizType;
   }


   @Override
   public void run() {
      // Losing the flag means the load callback already handled the outcome, so run does nothing.
      if (completed.compareAndSet(false, true)) {
         TunnelLogger.logFormattedWithDefaultTag("Push Business MTImageLoader load timeout: " + imageUrl);
         PushNotificationHelper.sendNotification(context, notificationManager, builder, pushMessage, payload, messageId);
         PushNotificationHelper.reportPushImageMsg(0, pushMessage, messageId, imageUrl, bizType, "load Bitmap Timeout");
      }
   }
}
