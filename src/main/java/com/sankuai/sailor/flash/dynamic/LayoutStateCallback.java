/*
 * Forwards dynamic-layout state changes to an ad render reporter. SUCCESS reports a render
 * success, FAIL reports a failure with a fixed message, and any other state is ignored.
 */
package com.sankuai.sailor.flash.dynamic;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;
import com.sankuai.sailor.ad.container.homepage.AdRenderReporter;

public final class LayoutStateCallback implements DynamicController.StateListener {

    public final AdRenderReporter callback;

    public LayoutStateCallback(DynamicItemRenderer renderer, AdRenderReporter callback) {
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState state) {
        if (state == DynamicLayoutState.SUCCESS) {
            callback.reportRenderSuccess();
        } else if (state == DynamicLayoutState.FAIL) {
            callback.reportRenderFail("DynamicLayout FAIL");
        }
    }
}
