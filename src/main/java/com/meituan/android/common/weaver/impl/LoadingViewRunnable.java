/*
 * Runnable tagged by an int: tag 0 passes its target to DelayChain.b, and any other tag hides its
 * target view.
 */
package com.meituan.android.common.weaver.impl;

import android.view.View;

import com.sankuai.globalpay.service.container.neo.base.plugin.command.LoadingPlugin;

public final class LoadingViewRunnable implements Runnable {
    public final int type;

    public LoadingViewRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        // Type 0 needs a DelayChain target. Any other type needs a View, which the loading
        // plugins hide.
        switch (this.type) {
            case 0:
                DelayChain.b((DelayChain) obj);
                return;
            default:
                String str = LoadingPlugin.loadingDialogKey;
                ((View) obj).setVisibility(View.GONE);
                return;
        }
    }

    public final Object target;
}
