/*
 * Receives the outcome of loading a push notification's image and posts the notification once.
 * When a bitmap is obtained, it is set as the big picture and large icon; otherwise the
 * notification goes out without an image. The completed flag decides who posts: each path proceeds
 * only if its compareAndSet(false, true) succeeds. So when the same flag is given to a
 * PushImageTimeoutTask, whichever of load result and timeout comes first posts and reports, and
 * the other does nothing. Every outcome first clears all pending work on timeoutHandler.
 */
package com.sankuai.sailor.shell.push;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.push.PushMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.o;
import com.squareup.picasso.p;
import com.squareup.picasso.r;
import com.squareup.picasso.s;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 消息内容带图片
 */
public final class PushImageLoadCallback extends r {

   /**
    * Holds the handler whose pending callbacks and messages are cleared as soon as a load result
    * arrives.
    */
   public final Handler timeoutHandler;
   public final AtomicBoolean completed;
   /**
    * On the success path the bitmap is added to this builder before it is sent.
    */
   public final NotificationCompat.Builder builder;
   public final String imageUrl;
   public final Context context;
   public final NotificationManager notificationManager;
   public final PushMessage pushMessage;
   public final JSONObject payload;
   public final String messageId;
   public final String bizType;

   public PushImageLoadCallback(Handler timeoutHandler,
                                AtomicBoolean completed,
                                NotificationCompat.Builder builder,
                                String imageUrl,
                                Context context,
                                NotificationManager notificationManager,
                                PushMessage pushMessage,
                                JSONObject payload,
                                String messageId,
                                String bizType
   ) {
      super();
      this.timeoutHandler = timeoutHandler;
      this.completed = completed;
      this.builder = builder;
      this.imageUrl = imageUrl;
      this.context = context;
      this.notificationManager = notificationManager;
      this.pushMessage = pushMessage;
      this.payload = payload;
      this.messageId = messageId;
      this.bizType = bizType;
   }

   @Override
   public void onLoadFailed(Exception e, Drawable errorDrawable) {
      super.onLoadFailed(e, errorDrawable);
      // removeCallbacksAndMessages(null) drops every pending item on this handler, not only a
      // timeout.
      timeoutHandler.removeCallbacksAndMessages(null);
      // A failed load posts the notification without an image and reports status 0 with reason
      // "asBitmap Fail".
      if (completed.compareAndSet(false, true)) {
         TunnelLogger.logFormattedWithDefaultTag("Push Business MTImageLoader load  fail: " + imageUrl);
         // 图片加载失败
         PushNotificationHelper.sendNotification(context, notificationManager, builder, pushMessage, payload, messageId);
         PushNotificationHelper.reportPushImageMsg(0, pushMessage, messageId, imageUrl, bizType, "asBitmap Fail");
      }
   }

   @Override
   public void onResourceReady(p resource, Picasso.LoadedFrom loadedFrom) {
      super.onResourceReady(resource, loadedFrom);
      timeoutHandler.removeCallbacksAndMessages(null);
      if (completed.compareAndSet(false, true)) {
         try {
            Bitmap bitmap = null;
            // For an o resource the bitmap comes from c(); for an s resource, d() is called before
            // c(); any other resource type leaves bitmap null.
            if (resource instanceof o) {
               bitmap = ((o) resource).c();
            } else if (resource instanceof s) {
               ((s) resource).d();
               bitmap = ((s) resource).c();
            }

            // With no bitmap, only a log line is written; the flag is already set, so neither this
            // callback nor a timeout task sharing it posts the notification.
            if (bitmap != null) {
               builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
               builder.setLargeIcon(bitmap);
               TunnelLogger.logFormattedWithDefaultTag("Push Business MTImageLoader load  success: " + imageUrl);
               PushNotificationHelper.sendNotification(
                  context, notificationManager, builder, pushMessage, payload, messageId);
               // Status 1 with an empty reason marks success; the failure paths use 0 plus a
               // reason string.
               PushNotificationHelper.reportPushImageMsg(1, pushMessage, messageId, imageUrl, bizType, "");
            } else {
               TunnelLogger.logFormattedWithDefaultTag("Push Business MTImageLoader load  success but image type error: ");
            }
         } catch (Exception e) {
            // If anything in the success path throws, the catch posts the notification with the
            // builder as it stands and reports status 0.
            TunnelLogger.logFormattedWithDefaultTag("Push Business MTImageLoader set bitmap fail: " + imageUrl);
            PushNotificationHelper.sendNotification(context, notificationManager, builder, pushMessage, payload, messageId);
            PushNotificationHelper.reportPushImageMsg(0, pushMessage, messageId, imageUrl, bizType, "load Bitmap Unknown Exception");
         }
      }
   }
}
