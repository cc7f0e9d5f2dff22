/*
 * Reacts to dynamic-layout state changes on a hot-dish view. On success it posts the type-0
 * action, which calls attachTo(null), to run 500 ms later. On failure it posts a runnable that
 * hides the view, and it ignores every other state.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;

public final class DynamicLayoutStateListener implements DynamicController.StateListener {
    public final NewUserHotDishView header;

    public DynamicLayoutStateListener(NewUserHotDishView header) {
        this.header = header;
    }

    @Override // com.meituan.android.dynamiclayout.api.DynamicController.StateListener
    public final void onStateChanged(DynamicLayoutState dynamicLayoutState) {
        int i = NewUserHotDishView.DEFAULT_INDEX;
        NewUserHotDishView view = this.header;
        if (dynamicLayoutState == DynamicLayoutState.SUCCESS) {
            // Posted rather than run inline so it executes on the view's UI thread after the
            // current layout pass.
            view.postDelayed(new DelayedActionRunnable(view, 0), 500L);
            System.currentTimeMillis();
        } else if (dynamicLayoutState == DynamicLayoutState.FAIL) {
            // Hiding is also posted, so a failure reported off the main thread does not touch the
            // view directly.
            view.post(new HideViewRunnable(view));
        }
    }
}
