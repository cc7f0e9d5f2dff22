/*
 * Renders each DynamicData from the right banner observable into the right banner, makes the
 * banner visible and reports render start through the callback. A null item or an error calls
 * hideImmediately instead.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;

import rx.Observer;

public final class TaskRightBannerSubscriber implements Observer<DynamicData> {

    public final TaskRightBannerView rightBanner;
    public final DynamicControllerImpl controller;
    public final TaskBannerCallback callback;

    public TaskRightBannerSubscriber(TaskRightBannerView rightBanner, DynamicControllerImpl controller, TaskBannerCallback callback) {
        this.rightBanner = rightBanner;
        this.controller = controller;
        this.callback = callback;
    }

    /**
     * Completion needs no action, as each item already sets the banner's state.
     */
    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable throwable) {
        // Errors are logged and end with the banner hidden; nothing retries.
        TunnelLogger.logFormattedThrowable("TaskRightBannerView", "fail to load flexbox resource", throwable);
        this.rightBanner.hideImmediately();
    }

    @Override
    public final void onNext(DynamicData dynamicData) {
        if (dynamicData == null) {
            this.rightBanner.hideImmediately();
        } else {
            // Load runs before renderInto; visibility and the render-start report come only after
            // both.
            this.controller.load(dynamicData);
            this.controller.renderInto(rightBanner);
            this.rightBanner.setVisibility(View.VISIBLE);
            callback.onViewRenderStart();
        }

    }
}
