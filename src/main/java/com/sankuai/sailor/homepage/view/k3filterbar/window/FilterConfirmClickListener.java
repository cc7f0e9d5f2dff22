/*
 * Handles the confirm button of a filter panel. It copies the choices made in the sub panel's
 * option into the main panel's option, either group by group or as a single value list. It then
 * reports the click and hands the updated main panel item back to the panel. Both panel items are
 * read from the same K3FilterBarPanelView at click time.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.view.View;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.k3.model.OptionItem;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarUtils;

import java.util.HashMap;

/**
 * 筛选确认点击监听器
 */
public final class FilterConfirmClickListener implements View.OnClickListener {
    public final K3FilterBarPanelView panelView;

    public FilterConfirmClickListener(K3FilterBarPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void onClick(View v) {
        PanelItemVo panelItem = panelView.panelItem;
        PanelItemVo multiCheckBoxPanelItem = panelView.subPanelItem;
        int multiFilterType = K3FilterBarUtils.getFilterType(multiCheckBoxPanelItem);
        // The copy, the report and the hand-back happen only when the sub panel has a positive
        // filter type and the main panel holds K3FilterOption data. Otherwise the click does
        // nothing.
        if (multiFilterType > 0) {
            OptionItem data = panelItem.data;
            if (data instanceof K3OptionData.K3FilterOption) {
                K3OptionData.K3FilterOption feedOptionType = (K3OptionData.K3FilterOption) data;
                K3OptionData.K3FilterOption optionType = (K3OptionData.K3FilterOption) multiCheckBoxPanelItem.data;
                int filterType = K3FilterBarUtils.getFilterType(panelView.subPanelItem);
                if (filterType == 1) {
                    // 分组筛选：按分组把数据同步到panelItem中，需要先判断是否为空
                    if (feedOptionType.groupFilterOptions != null && optionType.groupFilterOptions != null) {
                        for (K3OptionData.K3GroupFilterOption groupFilterOption : feedOptionType.groupFilterOptions) {
                            for (K3OptionData.K3GroupFilterOption filterOption : optionType.groupFilterOptions) {
                                // Groups are matched by groupFilterId and the first match wins.
                                // The value list is assigned by reference, so both panels share
                                // the same list object afterwards. Feed groups with no match keep
                                // their own values.
                                if (filterOption.groupFilterId == groupFilterOption.groupFilterId) {
                                    groupFilterOption.groupFilterOptionValues = filterOption.groupFilterOptionValues;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // The sub panel's list replaces the feed list only when the feed already has a
                    // non-null list.
                    if (feedOptionType.filterOptionValues != null) {
                        feedOptionType.filterOptionValues = optionType.filterOptionValues;
                    }
                }
                LxStatisticsReporter.ReportBuilder builder =
                        LxStatisticsReporter.createReportBuilder(panelView.lxReportSourceModel);
                HashMap<String, Object> lxParams = K3FilterBarUtils.buildLxParams(panelView.subPanelItem);
                // The map is copied so that adding button_name leaves the map returned by
                // buildLxParams unchanged.
                HashMap<String, Object> extra = new HashMap<>(lxParams);
                extra.put("button_name", 2);
                builder.reportGroupFilterCheckClick(extra);
                // This runs only after the copy above, so the panel receives panelItem already
                // holding the confirmed values.
                panelView.onSelectedItem(4, panelItem, null, -1);
            }
        }
    }
}
