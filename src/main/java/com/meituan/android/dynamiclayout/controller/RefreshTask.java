/*
 * Runs one of two deferred actions chosen by mode, casting target to the type that mode needs.
 */
package com.meituan.android.dynamiclayout.controller;

import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;

public final class RefreshTask implements Runnable {
    public final Object target;
    public final int mode;
    public final boolean animated;

    public RefreshTask(final int mode, final boolean animated, final Object target) {
        this.mode = mode;
        this.target = target;
        this.animated = animated;
    }

    @Override
    public void run() {
        final int m = this.mode;
        Object r = this.target;
        switch (m) {
            // Mode 0 expects a DynamicLayoutController. It marks the lifecycle state, notifies
            // listeners and resets trace timers, and it posts refreshData to the main handler only
            // when animated is true.
            case 0: {
                ((DynamicLayoutController) r).setLifecycleState("REFRESH_TAG");
                ((DynamicLayoutController) r).listenerHolder.onInput("REFRESH_TAG");
                final TraceManager.TraceContext trace = ((DynamicLayoutController) r).trace;
                if (trace != null) {
                    trace.resetTimers();
                }
                if (animated) {
                    ((DynamicLayoutController) r).mainHandler.post(((DynamicLayoutController) r)::refreshData);
                }
                break;
            }
            // Any other mode expects a K3HomeFragment and expands or collapses its app bar
            // according to animated, with the change itself not animated.
            default: {
                ((K3HomeFragment) r).mAppBarLayout.setExpanded(animated, false);
                break;
            }
        }
    }
}
