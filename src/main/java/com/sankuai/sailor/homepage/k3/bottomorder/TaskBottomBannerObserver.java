/*
 * Reacts to each banner data update by either rendering or hiding the bottom banner. When the data
 * carries inner content and passes isFloatStyle(2), it registers the callback, builds the banner
 * stream and subscribes a bottom-banner subscriber on the main thread. Every other update hides
 * the bottom banner.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.view.View;

import androidx.lifecycle.Observer;

import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.sankuai.sailor.homepage.k3.K3TaskBannerViewModel;
import com.sankuai.sailor.homepage.k3.model.taskBanner.TaskBannerData;

import rx.android.schedulers.AndroidSchedulers;

public final class TaskBottomBannerObserver implements Observer<TaskBannerData> {
    public final TaskBottomBannerView bottomBanner;
    public final TaskBannerCallback callback;
    public final DynamicControllerImpl controller;

    public TaskBottomBannerObserver(DynamicControllerImpl controller, TaskBannerCallback callback, TaskBottomBannerView bottomBanner) {
        this.bottomBanner = bottomBanner;
        this.callback = callback;
        this.controller = controller;
    }

    @Override
    public final void onChanged(TaskBannerData taskBannerData) {
        // The null checks come first, so isFloatStyle is never called on null data; any failed
        // test, including another float style, goes to the hide branch.
        if (taskBannerData != null && taskBannerData.componentInnerDataStr != null && taskBannerData.isFloatStyle(2)) {
            // The callback is set on the view model before the stream is built, and observeOn
            // moves delivery to the Android main thread so the subscriber can touch views.
            K3TaskBannerViewModel.setBannerCallback(this.callback);
            K3TaskBannerViewModel.createBannerObservable(taskBannerData)
                    .observeOn(AndroidSchedulers.mainThread())
                    // The controller refreshBanners made last, whose actions reach the current task.
                    .subscribe(new TaskBottomBannerSubscriber(callback.controller.bottomController, this.callback, bottomBanner));
        } else {
            // GONE also removes the banner from layout.
            bottomBanner.setVisibility(View.GONE);
        }
    }
}
