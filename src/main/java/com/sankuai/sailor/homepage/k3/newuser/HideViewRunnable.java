/*
 * Runnable that hides the given hot-dish view's product container and logs that the flexbox
 * resource failed to load; since it touches a View, it has to run on the main thread.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * 隐藏 ProductContainer
 */
public final class HideViewRunnable implements Runnable {
    public final NewUserHotDishView view;

    public HideViewRunnable(NewUserHotDishView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.productContainer.setVisibility(View.GONE);
        TunnelLogger.logRawTagged("NewUserHotDishView","load flexbox resource fail");
    }
}
