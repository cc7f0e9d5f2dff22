/*
 * Rx error handler for render preparation. It logs the throwable under the fragment's tag, then
 * stops the fragment's loading controller so loading ends even when preparation fails.
 */
package com.sankuai.sailor.homepage.k3;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.functions.Action1;

public final class RenderErrorAction
implements Action1 {
    public final K3HomeFragment fragment;

    public RenderErrorAction(K3HomeFragment k3HomeFragment) {
        this.fragment = k3HomeFragment;
    }

    @Override
    public final void call(Object object) {
        // The cast means a non-Throwable argument throws ClassCastException before anything is
        // logged.
        Object[] args = {(Throwable)object};
        K3HomeFragment fragment = this.fragment;
        TunnelLogger.logTagged("Flash_K3HomeFragment", TunnelLogger.formatMessage("internalProvideRenderPreparation error", args));
        fragment.loadingController.stop();
    }
}
