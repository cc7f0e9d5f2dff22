/*
 * Rx source that emits the dynamic data for one task banner. It shares static state with
 * K3TaskBannerViewModel: the cached template and a banner callback. On a cache hit it notifies the
 * callback, emits once and completes synchronously. On a miss it starts a Flexbox resource fetch
 * and hands the subscriber and banner to BannerResourceCallback.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.homepage.k3.bottomorder.TaskBannerCallback;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
import com.sankuai.sailor.homepage.k3.model.taskBanner.TaskBannerData;

import rx.Observable;
import rx.Subscriber;

public final class TaskBannerSubscribe
implements Observable.OnSubscribe {
    public final TaskBannerData taskBanner;

    public TaskBannerSubscribe(TaskBannerData taskBannerData) {
        this.taskBanner = taskBannerData;
    }

    @Override
    public final void call(Object object) {
        Subscriber subscriber = (Subscriber)object;
        FlexboxTemplateInfo templateInfo = K3TaskBannerViewModel.sBannerResource;
        TaskBannerData taskBanner = this.taskBanner;
        // Use the cached template if present, otherwise load it first
        if (templateInfo != null) {
            TaskBannerCallback callback = K3TaskBannerViewModel.sBannerCallback;
            if (callback != null) {
                // The callback is optional. Emission goes ahead even when it is null.
                callback.onBundleLoaded(0, "", true);
            }
            subscriber.onNext(K3TaskBannerViewModel.toDynamicData(taskBanner, K3TaskBannerViewModel.sBannerResource));
            subscriber.onCompleted();
        } else {
            // Nothing is emitted on this path. Any emission and completion depend on
            // BannerResourceCallback once the fetch reports back.
            FlexboxResourceManager.getInstance()
                    .fetchResource("kflexbox_sailor_c_home_page_task_bottom_banner", new BannerResourceCallback(subscriber, taskBanner));
        }
    }
}
