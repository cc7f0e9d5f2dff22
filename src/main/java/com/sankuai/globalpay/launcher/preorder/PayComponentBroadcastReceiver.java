/*
 * Forwards StartPayResult local broadcasts, registered in PayMachComponent.onAttachToParent, to
 * that component's handleResultIntent.
 */
package com.sankuai.globalpay.launcher.preorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class PayComponentBroadcastReceiver extends BroadcastReceiver {
    /**
     * Held weakly so a registered receiver does not keep the component alive; once it is
     * collected, broadcasts are dropped.
     */
    public final WeakReference<PayMachComponent> componentRef;

    public PayComponentBroadcastReceiver(PayMachComponent component) {
        this.componentRef = new WeakReference<>(component);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        WeakReference<PayMachComponent> reference = this.componentRef;
        if (reference != null) {
            PayMachComponent component = reference.get();
            if (component != null) {
                component.handleResultIntent(intent);
            }
        }
    }
}
