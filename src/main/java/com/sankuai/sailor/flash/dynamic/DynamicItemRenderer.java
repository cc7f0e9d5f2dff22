/*
 * Turns a feed slot item into a dynamic-layout item and binds it into a container view, reporting
 * each failure. acquireItem checks the item's DynamicData, template name and template source, then
 * asks the list controller's engine for a logic item, which renderItem binds into a FrameLayout.
 * The controller is held weakly, so acquisition fails once it has been collected. Each failure
 * path sends a reason code through reportFailure to the home page monitor.
 */
package com.sankuai.sailor.flash.dynamic;

import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.list.DynamicLayoutItem;
import com.sankuai.sailor.ad.container.homepage.AdRenderReporter;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class DynamicItemRenderer {

    /**
     * Weak, so the renderer does not keep the list controller alive; acquireItem reports
     * dynamic_manager_missing once it is gone.
     */
    public final WeakReference<DynamicListController> managerRef;

    public DynamicItemRenderer(@NonNull DynamicListController listController) {
        this.managerRef = new WeakReference<>(listController);
    }

    @Nullable
    public final DynamicLayoutItem acquireItem(@NonNull FeedSlotItem item, int physicalPos) {
        DynamicData data = null;
        if (item.getDynamicData() instanceof DynamicData) {
            data = (DynamicData) item.getDynamicData();
        }
        if (data == null) {
            reportFailure("dynamic_data_missing", item, physicalPos);
            return null;
        }

        if (TextUtils.isEmpty(data.getTemplateName())) {
            reportFailure("template_name_empty", item, physicalPos);
            return null;
        }

        // A template needs at least one source: a URL, inline data or a prebuilt node.
        if (TextUtils.isEmpty(data.getTemplateUrl()) && TextUtils.isEmpty(data.getTemplateData()) && data.getTemplateNode() == null) {
            reportFailure("template_unavailable", item, physicalPos);
            return null;
        }

        DynamicListController manager = (DynamicListController) this.managerRef.get();
        if (manager == null) {
            reportFailure("dynamic_manager_missing", item, physicalPos);
            return null;
        }

        // Any Throwable from the engine, not only exceptions, becomes a null result with
        // acquire_item_failed.
        try {
            DynamicLayoutItem dynamicLayoutItem = manager.getListEngine()
                    .acquireLogicItem(SecurityHelper.getContext(), data, physicalPos);
            return dynamicLayoutItem;
        } catch (Throwable ignored) {
            reportFailure("acquire_item_failed", item, physicalPos);
            return null;
        }

    }

    public final void renderItem(@NonNull FrameLayout container, @Nullable DynamicLayoutItem layoutItem, @NonNull FeedSlotItem item, int physicalPos, @Nullable AdRenderReporter callback) {
        // A null item clears the container so no stale view stays, and the failure goes to both
        // the callback and the monitor.
        if (layoutItem == null) {
            container.removeAllViews();
            callback.reportRenderFail("DynamicLayout item unavailable");
            reportFailure("render_item_unavailable", item, physicalPos);
            return;
        }

        AdRenderReporter callbackRef = callback;

        try {
            DynamicLayoutItem newLayoutItem = layoutItem;
            DynamicController oldLayoutHost = newLayoutItem.getLayoutHost();

            if (oldLayoutHost != null) {
                LayoutStateCallback layoutStateCallback = new LayoutStateCallback(this, callbackRef);
                DynamicControllerImpl dynamicControllerImpl = (DynamicControllerImpl) oldLayoutHost;
                dynamicControllerImpl.removeListener(layoutStateCallback);
            }

            // Existing views are removed before binding so the container holds only this item's
            // view.
            container.removeAllViews();
            layoutItem.bindTo(container);
        } catch (Throwable e) {
            container.removeAllViews();
            callbackRef.reportRenderFail("render failed: " + e.getMessage());
            reportFailure("render_item_failed", item, physicalPos);
        }
    }

    /**
     * Sends the reason, slot id, action URL as renderType and position. templateName falls back to
     * the slot id when the data is missing or has no name, e.g. slot "s1" with no DynamicData
     * gives templateName "s1".
     */
    public static void reportFailure(@NonNull String eventType, @NonNull FeedSlotItem item, int physicalPos) {
        HashMap params = new HashMap<String, String>();
        params.put("reason", eventType);
        params.put("componentId", item.getSlotId());
        params.put("renderType", item.getActionUrl());
        params.put("position", physicalPos);
        String templateName = null;
        if (item.getDynamicData() instanceof DynamicData) {
            DynamicData data = (DynamicData) item.getDynamicData();
            templateName = data.getTemplateName();
        }
        params.put("templateName", !TextUtils.isEmpty(templateName) ? templateName : item.getSlotId());
        HomePageMonitor.reportFeedSlotHostEvent("host_dynamic_failure", params);
    }
}
