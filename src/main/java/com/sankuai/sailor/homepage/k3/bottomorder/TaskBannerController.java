/*
 * Drives the home page task banners. init finds the right and bottom banner views and the
 * activity's K3TaskBannerViewModel. handleHomeResponse parses the task banner component of a home
 * response into a resource-position manager, and refreshBanners swaps in fresh dynamic-layout
 * controllers and rebinds both views. Home start and tab-visibility changes are forwarded to the
 * manager as events. init must run first, because handleHomeResponse and refreshBanners use the
 * activity, view model and banner views without null checks.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonSyntaxException;
import com.android.meituan.multiprocess.TunnelLogger;
import com.alvotia.internal.BannerStyleCallback;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.K3TaskBannerViewModel;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModelManager;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;

import java.util.HashMap;

/**
 * 管理首页任务横幅（右侧悬浮与底部）的数据和动态布局控制器
 */
public final class TaskBannerController {

    /**
     * Built with this during field initialisation, so it always points back to this controller;
     * the same instance goes to both banners.
     */
    public final TaskBannerCallback bannerCallback = new TaskBannerCallback(this);
    /**
     * Set by init and re-created by handleHomeResponse when null. It is destroyed and set to null
     * when a response has no banner data; TaskBannerCallback reads it on every event.
     */
    public ResourcePositionViewModelManager resourceManager;
    public TaskRightBannerView rightBanner;
    public TaskBottomBannerView bottomBanner;
    /**
     * Replaced together with bottomController on each refreshBanners, after the old pair has been
     * unregistered.
     */
    public DynamicControllerImpl rightController;
    public DynamicControllerImpl bottomController;
    public FragmentActivity activity;
    public K3TaskBannerViewModel taskViewModel;
    public DynamicManagerRegistrar dynamicListener;

    /**
     * Takes the banners' dynamic layout controllers into the page's lifecycle, and out again.
     */
    public interface DynamicManagerRegistrar {
        void registerAll(DynamicController[] controllers);

        void unregisterAll(DynamicController[] controllers);
    }

    public final void handleHomeResponse(K3HomeResponse homeResponse) {
        // Searches the module wrapper fetched with arguments 0 and 3 for the component with the
        // bottom banner template's name.
        Component taskBannerComponent = PuzzleUtils.findComponent(K3HomeResponseUtils.getModuleWrapper(homeResponse, 0, 3), "kflexbox_sailor_c_home_page_task_bottom_banner");
        // A missing component, or one without JSON, counts as no data: failure is reported, an
        // empty banner is published, the manager is torn down and the controllers are
        // unregistered.
        if (taskBannerComponent == null || taskBannerComponent.jsonData == null) {
            reportDataAvailable(false, taskBannerComponent, null);
            taskViewModel.publishBanner(0, null, null);
            if (resourceManager != null) {
                resourceManager.destroy();
                resourceManager = null;
            }
            if (dynamicListener != null) {
                dynamicListener.unregisterAll(new DynamicController[]{bottomController, rightController});
            }
            // Only the right banner is hidden directly here; the bottom banner's visibility is not
            // touched.
            rightBanner.setVisibility(View.GONE);
            return;
        }

        if (resourceManager == null) {
            resourceManager = new ResourcePositionViewModelManager();
        }
        try {
            ResourcePositionBaseData resourcePositionBaseData = GsonUtil.getGson().fromJson(taskBannerComponent.jsonData, ResourcePositionBaseData.class);
            // A null parse result is reported as unavailable, but it is still passed to
            // processLaunchBaseData and followed by a refresh.
            boolean dataAvailable = resourcePositionBaseData != null;
            reportDataAvailable(dataAvailable, taskBannerComponent, resourcePositionBaseData);
            resourceManager.processLaunchBaseData(resourcePositionBaseData);
            // The refresh follows processLaunchBaseData, and the new controllers take their action
            // subscribers from this manager.
            refreshBanners();
            resourceManager.setOnDataChangeListener(new BannerStyleCallback(this, taskBannerComponent));
        } catch (JsonSyntaxException e) {
            reportDataAvailable(false, taskBannerComponent, null);
            TunnelLogger.logThrowableFormatted(" fail to parse TaskBannerComponentInnerData", e);
        }
    }

    public final void onHomeStart() {
        if (resourceManager != null) {
            resourceManager.onReceiveEvent("home_on_start", null);
        }
    }

    public final void setRightBannerHidden(boolean hidden) {
        if (rightBanner != null) {
            rightBanner.onScrollingChanged(hidden);
        }
    }

    public final void init(@Nullable FragmentActivity activity, @Nullable View rootView, DynamicManagerRegistrar listener) {
        // If either argument is null, init does nothing and every field stays unset.
        if (activity == null || rootView == null) {
            return;
        }
        this.activity = activity;
        dynamicListener = listener;
        // Always creates a new manager; a manager left from earlier is not destroyed here.
        resourceManager = new ResourcePositionViewModelManager();
        // The view model is scoped to the activity, so other users in the same activity share this
        // instance.
        taskViewModel = ViewModelProviders.of(activity).get(K3TaskBannerViewModel.class);

        // The casts require these ids to resolve to TaskRightBannerView and TaskBottomBannerView;
        // both banners start hidden.
        rightBanner = (TaskRightBannerView) rootView.findViewById(HomepageViewIds.task_right_banner);
        rightBanner.setVisibility(View.GONE);
        bottomBanner = (TaskBottomBannerView) rootView.findViewById(HomepageViewIds.task_bottom_banner);
        bottomBanner.setVisibility(View.GONE);
    }

    /**
     * 移除旧的控制器，重新创建底部和右侧横幅的控制器并绑定到视图
     */
    public final void refreshBanners() {
        // The old controllers are unregistered before the fields are overwritten, because the
        // array is built from the current fields.
        if (dynamicListener != null) {
            dynamicListener.unregisterAll(new DynamicController[]{bottomController, rightController});
        }

        DynamicConfig.Builder bottomBannerBuilder = DynamicLayoutConfigs.getBuilder();
        // Each controller gets its own subscriber list, keyed by the banner name passed to the
        // manager.
        bottomBannerBuilder.setActionSubscribers(resourceManager.getControllerEventListener(activity, "bottomBanner"));
        bottomController = bottomBannerBuilder.build().createController(activity);
        DynamicConfig.Builder flexBoxDynamicConfigBuilder = DynamicLayoutConfigs.getBuilder();
        flexBoxDynamicConfigBuilder.setActionSubscribers(resourceManager.getControllerEventListener(activity, "rightBanner"));
        rightController = flexBoxDynamicConfigBuilder.build().createController(activity);
        if (dynamicListener != null) {
            dynamicListener.registerAll(new DynamicController[]{bottomController, rightController});
        }

        // Both views are rebound to the view model with the new controllers and the shared
        // callback.
        rightBanner.bindViewModel(taskViewModel, rightController, bannerCallback);
        bottomBanner.bindViewModel(taskViewModel, bottomController, bannerCallback);
    }

    public final void onHomeTabVisibilityChanged(boolean hidden) {
        if (resourceManager != null) {
            HashMap<String, Object> eventArgs = new HashMap<>();
            eventArgs.put("hidden", hidden);
            resourceManager.onReceiveEvent("home_tab_visible", eventArgs);
        }
    }

    /**
     * Reports 1 or 0 to the traffic monitor. dataId and bundleId are added only when present: for
     * example, success with a component whose dataId is set and no comp sends value 1 with only
     * dataId.
     */
    public static void reportDataAvailable(boolean success, Component component, @Nullable ResourcePositionBaseData resourcePositionBaseData) {
        HashMap<String, String> params = new HashMap<>();
        if (component != null && component.dataId != null) {
            params.put("dataId", component.dataId);
        }
        if (resourcePositionBaseData != null && resourcePositionBaseData.comp != null && resourcePositionBaseData.comp.bundleUrl != null) {
            params.put("bundleId", resourcePositionBaseData.comp.bundleUrl);
        }
        TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskDataAvailable", success ? 1F : 0F, params);
    }
}
