/*
 * Rx action that stops the fragment's loading controller, the same stop RenderErrorAction performs
 * but with nothing to log.
 */
package com.sankuai.sailor.homepage.k3;

import rx.functions.Action0;

public final class StopAction
implements Action0 {
    public final K3HomeFragment fragment;

    public StopAction(K3HomeFragment k3HomeFragment) {
        this.fragment = k3HomeFragment;
    }

    @Override
    public final void call() {
        this.fragment.loadingController.stop();
    }
}
