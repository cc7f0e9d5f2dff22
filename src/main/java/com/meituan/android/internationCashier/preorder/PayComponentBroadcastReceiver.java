/*
 * Forwards each received broadcast intent to a PayMachComponent through handleCashierResult. The
 * component is held only weakly, so this receiver does not keep it alive.
 */
package com.meituan.android.internationCashier.preorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 接收广播并转交给 PayMachComponent 处理
 */
public class PayComponentBroadcastReceiver extends BroadcastReceiver {

    public final WeakReference<PayMachComponent> componentRef;

    public PayComponentBroadcastReceiver(PayMachComponent payMachComponent) {
        componentRef = new WeakReference<>(payMachComponent);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        Reference<PayMachComponent> reference = componentRef;
        if (reference == null) {
            return;
        }

        // get returns null once the component has been garbage-collected, and in that case the
        // intent is dropped without any handling.
        PayMachComponent payMachComponent = reference.get();
        if (payMachComponent == null) {
            return;
        }

        payMachComponent.handleCashierResult(intent);

    }
}
