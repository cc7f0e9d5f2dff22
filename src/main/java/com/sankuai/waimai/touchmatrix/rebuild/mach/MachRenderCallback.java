/*
 * Container callback that hides the container view and logs an error when rendering, input
 * parameters or bundle loading fail, and removes the container view's children on release. A
 * successful render does nothing.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import android.view.View;

import com.sankuai.waimai.mach.container.MachContainer;
import com.sankuai.waimai.mach.container.NoOpContainerCallback;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;

public final class MachRenderCallback extends NoOpContainerCallback {

    /**
     * The container whose view is hidden on failure; the constructor sets it once.
     */
    public final MachContainer container;

    public MachRenderCallback(MachContainer container) {
        this.container = container;
    }

    @Override
    public final void onRenderFailure() {
        // 若render失败，隐藏container的view
        container.getView().setVisibility(View.GONE);
        LogUtils2.logError(MachRenderCallback.class.getSimpleName() + " onMachRenderFailure()");
    }

    @Override
    public final void onInputParamsError2() {
        container.getView().setVisibility(View.GONE);
        LogUtils2.logError(MachRenderCallback.class.getSimpleName() + " onInputParamsError()");
    }

    @Override
    public final void onRenderSuccess() {
    }

    @Override
    public final void onBundleLoadFailure() {
        container.getView().setVisibility(View.GONE);
        LogUtils2.logError(MachRenderCallback.class.getSimpleName() + " onMachBundleLoadFailure()");
    }

    @Override
    public final void release() {
        // containerView may be null, so it is checked before its children are removed.
        if (container.containerView != null) {
            container.containerView.removeAllViews();
        }
    }
}
