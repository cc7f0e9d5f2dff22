/*
 * Reacts to each banner data update for the right banner. Data that holds inner content and passes
 * isFloatStyle(1) registers the callback, builds the banner stream and subscribes a right-banner
 * subscriber on the Android main thread. Every other update hides the right banner at once. The
 * viewModel field is stored, but onChanged reaches the view model only through its static methods.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import androidx.lifecycle.Observer;

import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.sankuai.sailor.homepage.k3.K3TaskBannerViewModel;
import com.sankuai.sailor.homepage.k3.model.taskBanner.TaskBannerData;

import rx.android.schedulers.AndroidSchedulers;

public final class TaskRightBannerObserver implements Observer<TaskBannerData> {

    public final TaskRightBannerView rightBanner;
    public final K3TaskBannerViewModel viewModel;
    public final TaskBannerCallback callback;
    public final DynamicControllerImpl controller;

    public TaskRightBannerObserver(TaskRightBannerView rightBanner, K3TaskBannerViewModel viewModel, TaskBannerCallback callback, DynamicControllerImpl controller) {
        this.rightBanner = rightBanner;
        this.viewModel = viewModel;
        this.callback = callback;
        this.controller = controller;
    }

    @Override
    public final void onChanged(TaskBannerData taskBannerData) {
        // Null checks run before isFloatStyle so it never sees null data; data of any other float
        // style, or without inner content, falls to the hide branch.
        if (taskBannerData != null && taskBannerData.componentInnerDataStr != null && taskBannerData.isFloatStyle(1)) {
            // The callback is registered before createBannerObservable builds the stream, and
            // results are observed on the main thread because the subscriber works on views.
            K3TaskBannerViewModel.setBannerCallback(this.callback);
            K3TaskBannerViewModel.createBannerObservable(taskBannerData)
                    .observeOn(AndroidSchedulers.mainThread())
                    // The controller refreshBanners made last, whose actions reach the current task.
                    .subscribe(new TaskRightBannerSubscriber(rightBanner, callback.controller.rightController, this.callback));
        } else {
            // Unlike the bottom banner, which is set GONE, the right banner is hidden through its
            // own view method.
            this.rightBanner.hideImmediately();
        }
    }
}
