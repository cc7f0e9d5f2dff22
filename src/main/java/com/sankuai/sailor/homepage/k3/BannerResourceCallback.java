/*
 * Bridges a flexbox resource load into an Rx subscriber for the task banner. On success it caches
 * the template info in a static field of K3TaskBannerViewModel and reports code 0 to the optional
 * static callback. It then emits one DynamicData and completes. On a null result or a failure it
 * reports a negative code and signals onError.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
import com.sankuai.sailor.homepage.k3.model.taskBanner.TaskBannerData;

/**
 * 任务型banner，负责处理资源加载
 */
public final class BannerResourceCallback implements FlexboxLoadCallback {

    public final rx.Subscriber subscriber;
    public final TaskBannerData data;

    public BannerResourceCallback(final rx.Subscriber subscriber, final TaskBannerData data) {
        this.subscriber = subscriber;
        this.data = data;
    }

    @Override
    public void onLoaded(@Nullable final FlexboxResources resources) {
        // A null result counts as a failure with code -1, distinct from the -2 used when loading
        // throws.
        if (resources == null) {
            if (K3TaskBannerViewModel.sBannerCallback != null) {
                K3TaskBannerViewModel.sBannerCallback.onBundleLoaded(-1, "ddResources == null", false);
            }
            subscriber.onError(new Exception("ddResources is null"));
            return;
        }
        if (K3TaskBannerViewModel.sBannerCallback != null) {
            K3TaskBannerViewModel.sBannerCallback.onBundleLoaded(0, "", true);
        }
        // The cache must be set first because the next line reads it back; later banner builds can
        // reuse it.
        K3TaskBannerViewModel.sBannerResource = new FlexboxTemplateInfo("kflexbox_sailor_c_home_page_task_bottom_banner", resources.getTemplateUrl(), resources.getTemplateVersion(), resources.getLocalPath());
        subscriber.onNext(K3TaskBannerViewModel.toDynamicData(data, K3TaskBannerViewModel.sBannerResource));
        subscriber.onCompleted();
    }

    @Override
    public void onFail(final Exception e) {
        // The report is guarded so that a throwing callback cannot stop the error from reaching
        // the subscriber.
        try {
            if (K3TaskBannerViewModel.sBannerCallback != null) {
                K3TaskBannerViewModel.sBannerCallback.onBundleLoaded(-2, "loadResource fail, msg : " + e.getMessage(), false);
            }
        } catch (Exception ignore) {

        }
        subscriber.onError(e);
    }
}
