/*
 * Renders a card from a dynamic layout template and tracks whether that render is still in
 * progress. bindDynamicCard adds the subclass's extra JSON parameters, acquires a layout item for
 * the container, and posts a timeout task. It also creates a DynamicLayoutStateListener whose
 * tasks later call finishRender and renderWithResult. The rendering flag and the pending timeout
 * task are shared state; detaching the holder or any of the three render tasks clears them.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.list.DynamicLayoutItem;
import com.sankuai.sailor.flash.dynamic.DynamicListController;
import com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate;
import com.sankuai.sailor.flash.list.data.DynamicItemData;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;

import org.json.JSONObject;

/**
 * 通用动态卡片。
 */
public abstract class DynamicCardDelegate extends PuzzleCardDelegate {

    /**
     * These fields belong to the delegate instance, not to a holder. Every holder bound through
     * this delegate shares them, each bindDynamicCard call overwrites them, and the posted tasks
     * read them back.
     */
    public boolean rendering = false;
    public RenderTimeoutTask renderTimeoutTask = null;
    public DynamicLayoutItem layoutController;
    public DynamicLayoutStateListener layoutListener;


    @NonNull
    @Override
    public String getCategory() {
        return "dynamic_layout";
    }

    @Override
    public void onHolderDestroyed(FlashBaseViewHolder holder) {
        // Reached through onExpose; it passes the holder to unregisterLayoutListener.
        unregisterLayoutListener(((FlashDLViewHolder) holder));
    }

    @NonNull
    public JSONObject appendExtraParams(@NonNull K3HomeDependencies homeHelper, @NonNull JSONObject data, final int position, final int extraItemNum) {
        return data;
    }

    @Override
    public final void onHolderDetached(FlashBaseViewHolder holder) {
        // Reached through onRecycle, so detaching a holder ends its render and cancels the pending
        // timeout.
        finishRender(((FlashDLViewHolder) holder));
    }

    @Override
    public final void onHolderRecycled(FlashBaseViewHolder holder) {
        super.onHolderRecycled(((FlashDLViewHolder) holder));
    }

    public void unregisterLayoutListener(final FlashDLViewHolder viewHolder) {
        // Returns without action before any bind has created a listener, or when the holder has no
        // layout model.
        if (layoutListener == null || viewHolder.getLayoutModel() == null) {
            return;
        }
        viewHolder.getLayoutModel().setStateListener(layoutListener);
    }

    public void bindDynamicCard(@NonNull DynamicListController controller, @NonNull FlashDLViewHolder viewHolder, @NonNull FlashData flashData, int position, int extraItemNum) {
        rendering = true;
        controller.registerCardDelegate(position, new LayoutConfigAdapter(this));
        // 1.追加卡片额外参数
        if (flashData != null) {
            DynamicData dynamicData = flashData.getDynamicData();
            if (dynamicData != null) {
                JSONObject jsonData = dynamicData.getJsonData();
                if (jsonData != null) {
                    // The rebuilt DynamicItemData keeps the template name, URL, local path,
                    // version, render key and prefetch flag. It swaps in the appended JSON and
                    // takes the feature flag from flashData.
                    jsonData = appendExtraParams(viewHolder.getHomeHelper(), jsonData, position, extraItemNum);
                    flashData.setDynamicLayoutData(new DynamicItemData(dynamicData.getTemplateName(),
                            dynamicData.getTemplateUrl(),
                            dynamicData.getLocalPath(),
                            dynamicData.getTemplateVersion(),
                            jsonData,
                            dynamicData.getRenderKey(),
                            flashData.isFeatureEnabled(),
                            dynamicData.isPrefetch()
                    ));
                }
            }
        }


        // 2.获取数据后，尝试渲染
        DynamicData snapshot = flashData.getDynamicData();
        if (snapshot != null) {
            ViewGroup container = viewHolder.getContainer();
            // The container is cleared before a new layout item is acquired and bound into it.
            container.removeAllViews();

            System.currentTimeMillis();
            layoutController = controller.getListEngine().acquireLogicItem(container.getContext(), snapshot, position);

            // A state listener is created only when the acquired item has a layout host.
            if (layoutController.getLayoutHost() != null) {
                layoutListener = new DynamicLayoutStateListener(this, container, viewHolder, position);
                ((DynamicControllerImpl) layoutController.getLayoutHost()).removeListener(layoutListener);
            }

            // Cancels the previous timeout task before posting a new one, so this container holds
            // only the latest pending timeout.
            if (renderTimeoutTask != null) {
                viewHolder.getContainer().removeCallbacks(renderTimeoutTask);
            }
            renderTimeoutTask = new RenderTimeoutTask(this, viewHolder, position);
            // postDelayed takes milliseconds, so the switch value is read as a delay in ms.
            viewHolder.getContainer().postDelayed(renderTimeoutTask, HomePageHornSwitches.getFlexboxDDDownloadTimeout());

            // The timeout is posted before binding, so the timer also covers the bind.
            layoutController.bindTo(container);
            viewHolder.bindDynamicLayout(layoutController);

            viewHolder.setDebugInfo("Position=" + position + ", TemplateName=" + snapshot.getTemplateName() + ", TemplateVersion=" + snapshot.getTemplateVersion());
        }

        controller.unregisterCardDelegate(position);
    }

    public DynamicConfig.Builder configureLayout(@NonNull final DynamicConfig.Builder builder) {
        return builder;
    }

    /**
     * Clears the flag so tasks that run later skip their reports, and removes the pending timeout
     * from this holder's container.
     */
    public final void finishRender(final FlashDLViewHolder flashDLViewHolder) {
        rendering = false;
        if (renderTimeoutTask != null) {
            flashDLViewHolder.getContainer().removeCallbacks(renderTimeoutTask);
        }
    }
}
