/*
 * Watches a DynamicController's state. Once the controller reports SUCCESS, it schedules a type-0
 * DelayedCallRunnable on the fragment's handler 500 ms later, which calls attachTo(null) on that
 * same controller. Other states, or a null handler, do nothing.
 */
package com.sankuai.sailor.flash;

import android.os.Handler;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;

public final class LayoutStateCallback implements DynamicController.StateListener {

    public final FlashBaseListFragment fragment;

    public final DynamicController dynamicLayout;

    public LayoutStateCallback(FlashBaseListFragment fragment, DynamicController dynamicLayout) {
        this.fragment = fragment;
        this.dynamicLayout = dynamicLayout;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState state) {
        if (state == DynamicLayoutState.SUCCESS) {
            Handler handler = this.fragment.handler;
            if (handler != null) {
                handler.postDelayed(new DelayedCallRunnable(dynamicLayout, 0), 500L);
            }
        }
    }
}
