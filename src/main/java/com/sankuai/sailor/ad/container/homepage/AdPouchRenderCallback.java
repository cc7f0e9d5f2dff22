/*
 * Receives the Pouch render outcome for one container and passes it on to the ad render monitor
 * and to the item's AdRenderReporter. It keeps the decorator, so a successful render can schedule
 * that decorator's resume on the container.
 */
package com.sankuai.sailor.ad.container.homepage;

import android.widget.FrameLayout;

public final class AdPouchRenderCallback {

    public final AdPouchRenderDecorator decorator;

    public final FrameLayout layout;

    public final AdRenderReporter callback;

    public AdPouchRenderCallback(AdPouchRenderDecorator decorator, FrameLayout layout, AdRenderReporter callback) {
        this.decorator = decorator;
        this.layout = layout;
        this.callback = callback;
    }

    public final void onRenderFailed(com.sankuai.clc.ad.pouch.core.model.error.RenderError renderError) {
        AdRenderMonitor.reportRenderError("pouch_render_fail");
        // A message of "timeout" becomes "{code=1, msg=timeout}".
        callback.reportRenderFail("{code=" + 1 + ", msg=" + renderError.message + "}");
    }

    /**
     * 延迟500ms执行后续任务，并上报渲染成功
     */
    public final void scheduleCheck() {
        // The decorator's onAppear runs 500 ms later on the layout's message queue, but success is
        // reported right away, before that resume happens.
        layout.postDelayed(decorator::onAppear, 500L);
        // 通知渲染成功
        callback.reportRenderSuccess();
    }
}
