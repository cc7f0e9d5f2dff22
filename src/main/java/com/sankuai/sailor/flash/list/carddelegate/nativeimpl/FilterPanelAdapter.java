/*
 * Forwards every filter panel action to the filter window held by the holder's home helper. The
 * window is looked up again on each call, and when there is no helper or no window each action is
 * dropped. Queries then return fixed defaults: null options, an empty report model or an unchanged
 * filter.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.view.k3filterbar.PopupCallback;
import com.sankuai.sailor.homepage.view.k3filterbar.data.LxFilterParams;
import com.sankuai.sailor.homepage.view.k3filterbar.window.PanelActionListener;

/**
 * 将面板操作转发给 holder 当前的筛选窗口监听器。
 */
public final class FilterPanelAdapter implements PanelActionListener {

    public final FlashNativeViewHolder holder;

    public FilterPanelAdapter(FlashNativeViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Returns null when the holder has no home helper or the helper has no filter window; nothing
     * is cached, so a window set or replaced later is picked up on the next call.
     */
    @Nullable
    public PanelActionListener resolveDelegate() {
        if (holder.getHomeHelper() == null) {
            return null;
        }

        if (holder.getHomeHelper() != null && holder.getHomeHelper().getFilterWindow() != null) {
            return holder.getHomeHelper().getFilterWindow();
        }
        return null;
    }

    @Override
    public void onSubItemSelected(PanelItemVo param, PopupCallback item, LxReportSourceModel callback) {
        // Each forwarding method resolves the window twice, once to test and once to call it.
        if (resolveDelegate() != null) {
            resolveDelegate().onSubItemSelected(param, item, callback);
        }
    }

    @Override
    public void onOptionSelected(PanelItemVo param, String item) {
        if (resolveDelegate() != null) {
            resolveDelegate().onOptionSelected(param, item);
        }
    }

    @Override
    @Nullable
    public FeedOptions getFeedOptions() {
        if (resolveDelegate() != null) {
            return resolveDelegate().getFeedOptions();
        }
        return null;
    }

    @Override
    public LxReportSourceModel getReportSourceModel() {
        if (resolveDelegate() != null) {
            return resolveDelegate().getReportSourceModel();
        }
        // With no window a new empty LxReportSourceModel is returned on each call, so this method
        // never returns null.
        return new LxReportSourceModel();
    }

    @Override
    public void clearSelection() {
        if (resolveDelegate() != null) {
            resolveDelegate().clearSelection();
        }
    }

    @Override
    public void applyFilterOptions(PanelItemVo param, FeedOptions item, LxFilterParams feedOptions) {
        if (resolveDelegate() != null) {
            resolveDelegate().applyFilterOptions(param, item, feedOptions);
        }
    }

    @Override
    public void onItemClicked(PanelItemVo param, int item) {
        if (resolveDelegate() != null) {
            resolveDelegate().onItemClicked(param, item);
        }
    }

    @Override
    public boolean isFilterChanged() {
        if (resolveDelegate() != null) {
            return resolveDelegate().isFilterChanged();
        }
        // With no window the filter is reported as unchanged.
        return false;
    }
}
