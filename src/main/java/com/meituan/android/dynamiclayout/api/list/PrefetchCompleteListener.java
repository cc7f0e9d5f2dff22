/*
 * Moves a prefetched item from PREFETCH to INVISIBLE when its controller reports progress, so that
 * bindTo then renders without loading again. A config flag picks between two modes, which differ
 * in which states trigger the change and whether the range callback is told to refresh.
 */
package com.meituan.android.dynamiclayout.api.list;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;

public final class PrefetchCompleteListener implements DynamicController.StateListener {
    public final DynamicLayoutItem item;
    public final DynamicController layout;
    public final RangeCancelTask callback;

    public PrefetchCompleteListener(DynamicLayoutItem item, long prefetchStartTime, DynamicController layout, RangeCancelTask callback) {
        this.item = item;
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState state) {
        // Acts only on a finished state while the item is still PREFETCH; then it hands itself to
        // the controller under the item lock and calls refreshItem if a callback was given.
        if (DynamicLayoutConfig.getWaitPrefetchImprove()) {
            if (item.state == DynamicLayoutItemState.PREFETCH && state.isFinished()) {
                item.state = DynamicLayoutItemState.INVISIBLE;
                synchronized (item) {
                    this.layout.setStateListener(this);
                }
                if (this.callback != null) {
                    this.callback.refreshItem();
                }
            }
        } else {
            // In this mode any state change moves PREFETCH to INVISIBLE, even before the load
            // finishes; setStateListener runs only on READY_TO_RENDER.
            if (item.state == DynamicLayoutItemState.PREFETCH) {
                item.state = DynamicLayoutItemState.INVISIBLE;
            }
            if (state == DynamicLayoutState.READY_TO_RENDER) {
                synchronized (item) {
                    this.layout.setStateListener(this);
                }
            }
        }
    }
}
