/*
 * Handles the notification-bar-close-click action by sending an in-process local broadcast that
 * asks a receiver to remove the notification bar, with the extra source set to active.
 */
package com.sankuai.sailor.flash.dynamic.custom;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;

public final class NotificationBarCloseHandler extends ActionSubscriber {
    public NotificationBarCloseHandler() {
        super("notification-bar-close-click");
    }

    @Override
    public final void onEvent(Event2 event) {
        Context context = event.getContext();
        // A LocalBroadcastManager can only be obtained from a context, so with none the event is
        // logged and dropped.
        if (context == null) {
            TunnelLogger.logFormattedWithTag("NotificationBarCloseHandler", "Context为空，无法处理关闭事件");
            return;
        }
        try {
            Intent intent = new Intent("com.sailor.remove.notification.bar");
            intent.putExtra("source", "active");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("NotificationBarCloseHandler", e, "发送移除NotificationBar广播失败");
        }
    }
}
