/*
 * Holds the bottom task banner state. publishBanner wraps a status, JSON and layout info into
 * TaskBannerData and posts it to bannerLiveData. createBannerObservable hands that data to
 * TaskBannerSubscribe, and toDynamicData merges the data's JSON with template info into a
 * DynamicData. The cached template info and the status callback are static, so every instance and
 * BannerResourceCallback share them.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.ViewModel;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.flash.utils.DistinctLiveData;
import com.sankuai.sailor.homepage.k3.bottomorder.TaskBannerCallback;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
import com.sankuai.sailor.homepage.k3.model.taskBanner.TaskBannerData;

import org.json.JSONObject;

import rx.Observable;

/**
 * @desc: 任务型底部banner
 */
public class K3TaskBannerViewModel extends ViewModel {
    public final DistinctLiveData<TaskBannerData> bannerLiveData = new DistinctLiveData<>();

    /**
     * Written by BannerResourceCallback after a successful load; it stays null until then.
     */
    public static FlexboxTemplateInfo sBannerResource;

    /**
     * Optional; BannerResourceCallback null-checks it before each report of load results.
     */
    public static TaskBannerCallback sBannerCallback;

    public static void setBannerCallback(TaskBannerCallback callback) {
        sBannerCallback = callback;
    }

    public final void publishBanner(int status, JSONObject json, LayoutInfo layoutInfo) {
        final TaskBannerData data = new TaskBannerData(status, json, layoutInfo);
        bannerLiveData.setValueSafely(data);
    }

    public static Observable<DynamicData> createBannerObservable(TaskBannerData bannerData) {
        // A null banner gives an Observable that completes without emitting.
        if (bannerData == null) {
            return Observable.empty();
        }
        return Observable.create(new TaskBannerSubscribe(bannerData));
    }

    public static DynamicData toDynamicData(TaskBannerData data, FlexboxTemplateInfo resources) {
        // Both arguments must be non-null. The template name, URL, local path and version all come
        // from resources, and only the JSON comes from data.
        JSONObject jsonData = data.toJson();
        final DynamicData.Builder builder = new DynamicData.Builder();
        builder.setJsonData(jsonData);
        builder.setTemplateName(resources.templateName);
        builder.setTemplateUrl(resources.templateUrl);
        builder.setLocalPath(resources.templateLocalPath);
        builder.setTemplateVersion(resources.templateVersion);
        return builder.build();
    }

}
