/*
 * Static helpers that keep a host ViewGroup holding a DynamicLayoutView as its first child and
 * manage a skeleton loading view inside it. getOrCreateLayoutView reuses or replaces that child.
 * addLoadingView and removeLoadingView attach and detach a view found by the
 * dynamic_layout_loading_view id, borrowing it from and returning it to the renderer's item view
 * pool. removeForeignChildren clears the host when its first child is not a DynamicLayoutView.
 * Null views and contexts cause an early return.
 */
package com.meituan.android.dynamiclayout.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.sankuai.android.dynamiclayout.DynamicLayoutViewIds;

/**
 * 提供实用方法，用于提供视图的获取赋值.
 */

public final class DynamicLayoutViews {

    /**
     * @param view  动态模版视图.
     * @param state 状态数据.
     */
    public static void setStateData(DynamicLayoutView view, DynamicContext state) {
        if (view != null && state != null) {
            view.setStateData(state);
        }
    }

    @Nullable
    public static DynamicLayoutView getOrCreateLayoutView(final ViewGroup viewGroup, boolean needRemoveAll) {
        if (viewGroup == null) {
            return null;
        }
        final DynamicLayoutView view;
        // Only child 0 is checked: a host holding a single TextView is cleared and gets a new
        // view, while a host whose first child is a DynamicLayoutView keeps it along with any
        // children after it.
        if (viewGroup.getChildCount() == 0 || !(viewGroup.getChildAt(0) instanceof DynamicLayoutView)) {
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
            view = new DynamicLayoutView(viewGroup.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewGroup.addView(view);
        } else {
            view = (DynamicLayoutView) viewGroup.getChildAt(0);
            view.clearHostContainer();
            // Old children of a reused view are cleared only when the caller asks and skeleton
            // loading is enabled; otherwise they are kept.
            if (needRemoveAll && DynamicLayoutConfig.getEnableSkeletonLoading()) {
                view.removeAllViews();
            }
        }
        return view;
    }

    public static void removeLoadingView(DynamicLayoutView view, DynamicContext context) {
        if (view == null) {
            return;
        }
        // The view is found by the id addLoadingView assigns and is removed even when the context
        // has no pool, in which case it is not handed back to a pool.
        final View loadingView = view.findViewById(DynamicLayoutViewIds.dynamic_layout_loading_view);
        if (loadingView != null) {
            view.removeView(loadingView);
            if (context != null && context.renderer != null && context.renderer.itemViewPool != null) {
                context.renderer.itemViewPool.releaseLoadingView(loadingView);
            }
        }
    }

    public static void addLoadingView(final DynamicLayoutView view, final DynamicContext context) {
        // Runs only for a prepared context with layout params and a pool, because the pool
        // supplies the view and the params supply its height.
        if (context == null || !context.prepared || context.layoutParams == null || context.renderer == null || context.renderer.itemViewPool == null) {
            return;
        }
        View loadingView = view.findViewById(DynamicLayoutViewIds.dynamic_layout_loading_view);
        // An existing view with the loading id is left in place, so repeated calls do not add a
        // second one.
        if (loadingView == null) {
            final DynamicLayoutParams layoutParams = context.layoutParams;
            if (context.renderer.itemViewPool != null) {
                loadingView = context.renderer.itemViewPool.acquireLoadingView(view.getContext(), context.data, layoutParams);
            }
            // Full width, with height from the context's layout params; for example, a height of
            // 200 gives a placeholder 200 tall.
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutParams.height);
            loadingView.setId(DynamicLayoutViewIds.dynamic_layout_loading_view);
            view.addView(loadingView, params);
        }
    }

    /**
     * 移除掉外部子控件.
     *
     * @param viewGroup 宿主视图.
     */
    @Nullable
    public static void removeForeignChildren(final ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        // Same test as getOrCreateLayoutView but with no replacement created, so a host whose
        // first child is a DynamicLayoutView is left untouched.
        if (viewGroup.getChildCount() == 0 || !(viewGroup.getChildAt(0) instanceof DynamicLayoutView)) {
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
        }
    }
}
