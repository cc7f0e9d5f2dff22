/*
 * Base delegate for list cards rendered through an MPViewContainer. createView supplies a bare
 * FrameLayout. bindHolder builds the container and renders the card's machMap on first use; once
 * an operation header container is bound, it compares the new map with the render delegate's
 * current data and refreshes only on a difference. A refresh first posts a FlashEventBeta through
 * the holder's home helper and then pushes the new data to the render delegate.
 */
package com.sankuai.sailor.flash.list.carddelegate.mp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.list.carddelegate.BaseCardDelegate;
import com.sankuai.sailor.flash.event.FlashEvent;
import com.sankuai.sailor.flash.event.FlashEventBeta;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.OperationHeaderData;
import com.sankuai.sailor.flash.list.viewholder.FlashMPViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.machpro.container.MPViewContainer;

/**
 * DaltaVo 卡片基类
 * 首次绑定时创建容器并渲染，数据变化时刷新
 */
public abstract class AbsMPCardDelegate extends BaseCardDelegate<FlashMPViewHolder> {


    /**
     * Hook called after a new container is bound and given its theme provider, but before the
     * first render. Subclasses can attach listeners here so they observe that render.
     */
    public void onContainerCreated(@NonNull MPViewContainer container, FlashMPViewHolder holder, int position) {}

    @Override
    public View createView(@NonNull ViewGroup parent, K3HomeDependencies k3HomeDependencies) {
        // renderFirstTime stops unless the item view is a FrameLayout, because the container
        // mounts into it. Width matches the parent and height wraps the rendered content.
        Context context = parent.getContext();
        View container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    @NonNull
    @Override
    public final String getCategory() {
        // Final, so every subclass reports the same category.
        return "mach_pro";
    }


    public void bindHolder(@NonNull FlashMPViewHolder holder, @NonNull FlashData flashData, int position) {
        // The container constructor needs an Activity, so binding is skipped for any other
        // context, just as it is when the card has no data.
        if (!(holder.itemView.getContext() instanceof Activity)) {
            return;
        }

        OperationHeaderData data = flashData.getDaltaVoData();
        if (data == null) {return;}

        // The bundle name check picks the path: a holder with no container, or with a container
        // for another bundle, goes through renderFirstTime and gets a new container.
        if (holder.getMpContainer() != null && TextUtils.equals("mach_pro_sailor_c_home_operation_header", holder.getMpContainer().getBundleName())) {
            MachMap currentData = null;
            if (holder.getMpContainer() != null && holder.getMpContainer().getRenderDelegate() != null) {
                currentData = holder.getMpContainer().getRenderDelegate().getCurrentData();
            }

            // equals is called on the new map, so data.machMap must be non-null. A null current
            // data, as when there is no render delegate, compares unequal and leads to a refresh.
            if (!data.machMap.equals(currentData)) {
                TunnelLogger.logRawTagged("Flash_AbsMPCardDelegate", "Refresh: " + position);
                System.currentTimeMillis();
                FlashEventBeta unblockEvent = new FlashEventBeta();
                // The beta event is posted and the base render runs before the new data reaches
                // the render delegate.
                postEvent(holder, unblockEvent, position);
                refreshWithData2(holder, data, position);
            } else {
                TunnelLogger.logRawTagged("Flash_AbsMPCardDelegate", "MP Data is same, do nothing.");
            }
        } else {
            TunnelLogger.logRawTagged("Flash_AbsMPCardDelegate", "First Render: " + position);
            renderFirstTime(holder, data, flashData, position);

        }
    }

    /**
     * Override to refresh with data.
     */
    public void refreshWithData2(@NonNull FlashMPViewHolder holder, @NonNull OperationHeaderData data, int position) {
        // Nothing happens without a container and render delegate; the data is handed over as a
        // new machpro MachMap built from data.machMap.
        if (holder.getMpContainer() != null && holder.getMpContainer().getRenderDelegate() != null) {
            // 触发 Mach js render 调用
            holder.getMpContainer().getRenderDelegate().refreshWithData(new com.sankuai.waimai.machpro.base.MachMap(data.machMap));
        }
    }

    /**
     * Override to do first time render.
     */
    public void renderFirstTime(@NonNull FlashMPViewHolder holder, @NonNull OperationHeaderData data, FlashData flashData, int position) {
        View view = holder.itemView;

        if (!(view instanceof FrameLayout)) {
            TunnelLogger.logFormattedWithTag("Flash_AbsMPCardDelegate", "Terminate render: itemView is not FrameLayout");
            return;
        }


        // The container is bound to the holder before rendering so later binds find it through
        // getMpContainer and take the refresh path. The theme provider is set before render so the
        // first render can use it.
        MPViewContainer container = new MPViewContainer((Activity) view.getContext(), "mach_pro_sailor_c_home_operation_header", (FrameLayout) view);
        holder.bindContainer(container);
        container.getRenderDelegate().onLoadTheme = new com.sankuai.sailor.task.MPThemeProvider();
        onContainerCreated(container, holder, position);
        // 触发 Mach js render 调用
        container.render(new com.sankuai.waimai.machpro.base.MachMap(data.machMap));
    }

    /**
     * Post event to view holder.
     */
    public final void postEvent(FlashMPViewHolder holder, FlashEvent event, int position) {
        // The event is set on nonStickyEvents and then the base class render runs; a null holder
        // or home helper makes this a no-op.
        if (holder != null && holder.getHomeHelper() != null) {
            holder.getHomeHelper().nonStickyEvents.setValue(event);
            render(holder, position);
        }
    }

}
