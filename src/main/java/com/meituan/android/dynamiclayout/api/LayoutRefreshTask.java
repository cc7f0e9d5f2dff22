/*
 * Fallback runnable that forces a layout-size dispatch for the controller's current view unless
 * one has already happened. It reads the view's present width and height and passes them to
 * onLayoutSizeReady with false as the third argument.
 */
package com.meituan.android.dynamiclayout.api;

import com.meituan.android.dynamiclayout.utils.Logger2;

/**
 * 兜底调度时间Task
 *
 */
public final class LayoutRefreshTask implements Runnable {
    public final DynamicControllerImpl controller;

    public LayoutRefreshTask(DynamicControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.sizeReady) {
            Logger2.debug("LAYOUT_SIZE_READY->Controller", "渲染完成后兜底调度->已经分发完成,无需再次分发");
            return;
        }

        DynamicContext state = controller.stateData;
        // With no stateData or no view there is nothing to measure, so the run ends silently.
        if (state != null && state.getView() != null) {
            DynamicLayoutView layoutView = state.getView();
            int width = layoutView.getWidth();
            int height = layoutView.getHeight();
            Logger2.debug("LAYOUT_SIZE_READY->Controller", "渲染完成后兜底调度->强制派发布局大小变化！！！");
            layoutView.onLayoutSizeReady(width, height, false);
        }
    }
}
