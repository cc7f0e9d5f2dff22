/*
 * The step that collapses and clears the container around the layout view, then reports DONE. It
 * can always start, reports canPrefetch true and is never deferred, so an EmptyState entry runs as
 * soon as the queue reaches it.
 */
package com.meituan.android.dynamiclayout.api;

import android.view.ViewGroup;

import com.meituan.android.dynamiclayout.utils.Logger2;

/**
 * 空状态：收起并清空父容器
 */
public final class DynamicEmptyState implements IRunningState {

    @Override
    public final StateName getStateName() {
        return StateName.EMPTY;
    }

    @Override
    public final boolean canStart(DynamicContext w,
            DynamicControllerImpl.ControllerContext context) {
        return true;
    }

    @Override
    public final boolean canPrefetch(DynamicContext w) {
        return true;
    }

    @Override
    public final void execute(DynamicContext w, DynamicControllerImpl.ControllerContext context) {
        if (w == null) {
            return;
        }

        Logger2.info("DynamicState#EMPTY", "DynamicEmptyState onRun start, %s", AbsDynamicState.commonFullInfo(w));

        // Acts on the view's parent: its height becomes 0 and every child, the layout view
        // included, is removed. With no view or no parent, nothing changes.
        if (w.getView() != null) {
            ViewGroup parent = (ViewGroup) w.getView().getParent();
            if (parent != null) {
                parent.getLayoutParams().height = 0;
                parent.removeAllViews();
            }
        }
    }

    @Override
    public final boolean shouldDefer(DynamicContext w,
            DynamicControllerImpl.ControllerContext controller) {
        return false;
    }

    @Override
    public final StateName next() {
        return StateName.DONE;
    }
}
