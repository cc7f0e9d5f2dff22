/*
 * Handles the order-status-bottom-close-click action by sending a local broadcast with source
 * active, which asks a receiver to remove the floating order status view. It logs success or
 * failure and then logs that handling has finished.
 */
package com.sankuai.sailor.flash.dynamic.custom;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;

public final class OrderStatusCloseHandler extends ActionSubscriber {
    public OrderStatusCloseHandler() {
        super("order-status-bottom-close-click");
    }

    @Override
    public final void onEvent(Event2 event) {
        Context context = event.getContext();
        // A LocalBroadcastManager needs a context, so with none the event is only logged.
        if (context == null) {
            TunnelLogger.logFormattedWithTag("OrderStatusCloseHandler", "Context为空，无法处理关闭事件");
            return;
        }
        try {
            Intent intent = new Intent("com.sailor.remove.float.order.status");
            intent.putExtra("source", "active");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            TunnelLogger.logRawTagged("OrderStatusCloseHandler", "发送移除FloatSideOrderStatus广播成功");
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("OrderStatusCloseHandler", e, "发送移除FloatSideOrderStatus广播失败");
        }
        TunnelLogger.logRawTagged("OrderStatusCloseHandler", "订单状态关闭事件处理完成");
    }
}
