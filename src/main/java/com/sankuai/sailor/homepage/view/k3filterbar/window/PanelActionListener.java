/*
 * The contract between a filter panel and its owner. Selection and click events flow out to the
 * owner. The owner supplies feed options, applies chosen options, says whether the filter changed,
 * clears the selection and provides the report source model.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import androidx.annotation.Nullable;

import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.view.k3filterbar.PopupCallback;
import com.sankuai.sailor.homepage.view.k3filterbar.data.LxFilterParams;

/**
 * 面板操作回调接口
 */
public interface PanelActionListener {
    void onSubItemSelected(PanelItemVo panelItem, PopupCallback popupCallback, LxReportSourceModel model);

    void onItemClicked(PanelItemVo panelItem, int position);

    void onOptionSelected(PanelItemVo panelItem, String localOption);

    /**
     * May return null, so callers have to check the result before use.
     */
    @Nullable
    FeedOptions getFeedOptions();

    void applyFilterOptions(PanelItemVo panelItem, FeedOptions feedOptions, LxFilterParams lxFilterParams);

    boolean isFilterChanged();

    void clearSelection();

    LxReportSourceModel getReportSourceModel();
}
