/*
 * Listener for a render result: on SUCCESS or FAIL it hands the controller's state listener over
 * to refreshListener and clears the context's ignoreFlag.
 */
package com.meituan.android.dynamiclayout.api;

/**
 * 内部状态监听，用于处理不同的渲染结果
 */
public final class LayoutStateListener implements DynamicController.StateListener {

    public final boolean autoRefresh;
    public final DynamicControllerImpl controller;

    public LayoutStateListener(DynamicControllerImpl controller, boolean autoRefresh) {
        this.controller = controller;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState state) {
        final DynamicLayoutState stateSuccess = DynamicLayoutState.SUCCESS;
        final DynamicLayoutState stateFail = DynamicLayoutState.FAIL;
        DynamicControllerImpl ctr = controller;
        DynamicContext context = ctr.stateData;
        if (state == stateSuccess) {
            ctr.setStateListener(ctr.refreshListener);
            context.setIgnoreFlag(false);
            // Only a success with autoRefresh set also calls attachTo(null); any state other than
            // SUCCESS or FAIL changes nothing.
            if (autoRefresh) {
                ctr.attachTo(null);
            }
        } else if (state == stateFail) {
            ctr.setStateListener(ctr.refreshListener);
            context.setIgnoreFlag(false);
        }
    }
}
