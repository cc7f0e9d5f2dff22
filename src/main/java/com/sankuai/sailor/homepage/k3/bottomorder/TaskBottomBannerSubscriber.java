/*
 * Renders each DynamicData from the bottom banner observable into the bottom banner, shows the
 * banner and reports render start through the callback. A null item or an error hides the banner.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;

import rx.Observer;

public final class TaskBottomBannerSubscriber implements Observer<DynamicData> {

    public final TaskBottomBannerView bottomBanner;
    public final DynamicControllerImpl controller;
    public final TaskBannerCallback callback;

    public TaskBottomBannerSubscriber(DynamicControllerImpl controller, TaskBannerCallback callback, TaskBottomBannerView bottomBanner) {
        this.bottomBanner = bottomBanner;
        this.controller = controller;
        this.callback = callback;
    }

    /**
     * Completion needs no action, since visibility is set for each item or on error.
     */
    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable throwable) {
        // The error is logged and the banner is hidden; nothing retries.
        TunnelLogger.logFormattedThrowable("TaskBottomBanner", "fail to load flexbox resource", throwable);
        this.bottomBanner.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(DynamicData dynamicData) {
        if (dynamicData == null) {
            this.bottomBanner.setVisibility(View.GONE);
        } else {
            // Load runs before renderInto, and the view is shown and render start reported only
            // after both.
            this.controller.load(dynamicData);
            this.controller.renderInto(bottomBanner);
            this.bottomBanner.setVisibility(View.VISIBLE);
            callback.onViewRenderStart();
        }
    }
}
