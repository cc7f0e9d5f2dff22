/*
 * Sends render results from a DynamicControllerImpl to its state listeners, and after a success
 * may post a layout refresh. getState is called again for each listener rather than once per
 * dispatch.
 */
package com.meituan.android.dynamiclayout.api;

import android.view.View;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;

/**
 * 提供内部状态通知
 */
public final class StateNotifier {

    public final DynamicControllerImpl controller;

    public StateNotifier(DynamicControllerImpl controller) {
        this.controller = controller;
    }

    public final void dispatchResult(boolean success, DynamicController listener) {
        if (DynamicLayoutConfig.getEnableRenderTimeoutMonitor()) {
            try {
                DynamicContext context = controller.stateData;
                IRunningState.StateName nextState = context != null ? context.stateRef.get() : null;
                // With the timeout monitor on, refreshTask is removed from the main handler on any
                // failure, or on success once the state has reached DONE; a success in an earlier
                // state leaves it pending.
                if (success && nextState == IRunningState.StateName.DONE ||
                        !success) {
                    controller.mainHandler.removeCallbacks(controller.refreshTask);
                }
            } catch (Throwable ex) {
                Logger2.g("DynamicControllerImpl", ex);
            }
        }
        if (controller.listeners != null) {
            for (DynamicController.StateListener dynamicStateListener : controller.listeners) {
                DynamicLayoutState stateData = controller.getState();
                dynamicStateListener.onStateChanged(stateData);
            }
        }
        // The layout-size step runs only after a success. It is skipped when sizes are not allowed
        // or were already dispatched; otherwise LayoutRefreshTask is posted to the content view,
        // or not at all if there is no view yet.
        if (success && controller.stateData != null) {
            DynamicControllerImpl internal = controller;
            if (!internal.sizeAllowed) {
                //不允许分发
                Logger2.c("LAYOUT_SIZE_READY->Controller", "渲染完成后调度->未允许");
            } else if (internal.sizeReady) {
                Logger2.c("LAYOUT_SIZE_READY->Controller", "渲染完成后调度->已经分发完成");
            } else {
                View contentView = internal.stateData.getView();
                if (contentView != null) {
                    contentView.post(new LayoutRefreshTask(internal));
                }
            }
        }
    }

    /**
     * Same loop as in dispatchResult, without timeout or size handling.
     */
    public final void notifyListeners(DynamicController listener) {
        DynamicControllerImpl internal = controller;
        if (internal.listeners != null) {
            for (DynamicController.StateListener dynamicStateListener : internal.listeners) {
                DynamicLayoutState stateData = internal.getState();
                dynamicStateListener.onStateChanged(stateData);
            }
        }
    }

    /**
     * Identical to notifyListeners but takes no argument.
     */
    public final void notifyStateChanged() {
        DynamicControllerImpl internal = controller;
        if (internal.listeners != null) {
            for (DynamicController.StateListener dynamicStateListener : internal.listeners) {
                DynamicLayoutState stateData = internal.getState();
                dynamicStateListener.onStateChanged(stateData);
            }
        }
    }
}
