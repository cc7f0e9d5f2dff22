/*
 * Builds the filter-and-sort panel view and anchors it at the bottom of the given root, above a
 * caller-supplied margin. It attaches the report-source model, adds the panel to the root and
 * returns it.
 */
package com.sankuai.sailor.homepage.k3;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.view.k3filterbar.window.K3FilterBarPanelView;

public final class FilterBarPanelFactory {

    /**
     * 创建筛选排序浮层面板并添加至根视图.
     */
    public static K3FilterBarPanelView createFilterBarPanel(final Context context, final int bottomMargin,
                                                            final ViewGroup rootView, final LxReportSourceModel reportSourceModel) {
        final K3FilterBarPanelView filterBarPanelView = new K3FilterBarPanelView(context);
        // The panel is full width and content height. Gravity and the bottom margin take effect
        // only if the root lays out children with FrameLayout rules.
        final FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.BOTTOM;
        panelParams.bottomMargin = bottomMargin;
        filterBarPanelView.setLayoutParams(panelParams);
        filterBarPanelView.setLxReportSourceModel(reportSourceModel);
        // The view already has a parent when returned, so callers must not add it to another
        // ViewGroup.
        rootView.addView(filterBarPanelView);
        return filterBarPanelView;
    }
}
