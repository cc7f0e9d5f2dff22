/*
 * Relays the filter panel adapter's callbacks for filter options to the owning
 * K3FilterBarPanelView. Its panelItem, subPanelItem and lxReportSourceModel act as the shared
 * state. Option exposures and clicks become statistics reports. A click in mode 0 also rewrites
 * each option's isSelected flag and then passes the choice to onSelectedItem. Checks in the
 * multi-select sub-panel update flags inside subPanelItem's groups, and the panel is then redrawn
 * through refreshContent.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.FilterBarReporter;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;
import com.android.meituan.multiprocess.TunnelLogger;

import java.util.HashMap;
import java.util.List;

//低耦合的适配器回调
public final class FilterOptionListener implements K3FilterBarPanelAdapter.AdapterCallback {
    public final K3FilterBarPanelView panelView;
    /**
     * Only onItemClick reads this: any value other than 0 makes it return at once, and the other
     * callbacks ignore it.
     */
    public final int mode;//区分哪种类型的数据加载，0 时处理单选点击

    public FilterOptionListener(K3FilterBarPanelView panelView, int mode) {
        this.panelView = panelView;
        this.mode = mode;
    }

    @Override
    public final LxReportSourceModel getLxReportSourceModel() {
        return panelView.lxReportSourceModel;
    }

    @Override
    public final PanelItemVo getPanelItem() {
        return panelView.panelItem;
    }

    @Override
    public final void onItemShown(int position, boolean isFullVisible, Object item) {
        // With isFullVisible true nothing is reported, so the exposure report is built only when
        // it is false.
        if (isFullVisible) {
            return;
        }
        if (item instanceof K3OptionData.K3FilterOptionValue) {
            K3OptionData.K3FilterOptionValue filterItem = (K3OptionData.K3FilterOptionValue) item;
            K3FilterBarPanelView panelView = this.panelView;
            PanelItemVo panelItem = panelView.panelItem;
            // 筛选埋点
            try {
                // A failure while building or sending the report is logged and swallowed, so it
                // never leaves this callback.
                HashMap map = panelView.buildFilterReportParams(filterItem, panelItem, position);
                LxStatisticsReporter.createReportBuilder(panelView.lxReportSourceModel).reportFilterItemView(map);
            } catch (Exception e) {
                TunnelLogger.logThrowableWithTag("reportMV error", e);
            }
        }
    }

    @Override
    public final void onItemClick(int position, Object item) {
        if (mode != 0) {
            return;
        }
        K3FilterBarPanelView panelView = this.panelView;
        // Marks only the option at position as selected. With four options and position 2, indexes
        // 0, 1 and 3 become false and 2 becomes true. A position outside the list clears every
        // flag.
        if (panelView.panelItem.data instanceof K3OptionData.K3FilterOption) {
            K3OptionData.K3FilterOption data = (K3OptionData.K3FilterOption) panelView.panelItem.data;
            for (int i = 0; i < data.filterOptionValues.size(); i++) {
                K3OptionData.K3FilterOptionValue filterItem = data.filterOptionValues.get(i);
                filterItem.isSelected = (i == position);
            }
        }

        FilterBarReporter.reportPanelClick(panelView.panelItem);
        if (item instanceof K3OptionData.K3FilterOptionValue) {
            K3OptionData.K3FilterOptionValue filterItem = (K3OptionData.K3FilterOptionValue) item;
            PanelItemVo panelItem = panelView.panelItem;
            // Report errors are caught here so that onSelectedItem below still runs.
            try {
                HashMap map = panelView.buildFilterReportParams(filterItem, panelItem, position);
                LxStatisticsReporter.createReportBuilder(panelView.lxReportSourceModel).reportFilterItemClick(map);
            } catch (Exception e) {
                TunnelLogger.logThrowableWithTag("reportMV error", e);
            }
        }

        // Passes 1 as the first argument, where the sort listener passes 0.
        panelView.onSelectedItem(1, panelView.panelItem, item, position);
    }

    /**
     * 多选二级面板中的选项点击
     */
    @Override
    public final void onOptionSelected(int groupId, K3OptionData.K3FilterOptionValue option, boolean isChecked) {
        K3FilterBarPanelView panelView = this.panelView;

        // Checks edit subPanelItem, not panelItem. Without a K3FilterOption there, nothing changes
        // and no refresh happens.
        if (panelView.subPanelItem == null || !(panelView.subPanelItem.data instanceof K3OptionData.K3FilterOption)) {
            TunnelLogger.logTagged("K3FilterBar", "onCheckboxItemClick: multiCheckBoxPanelItem or data is null");
            return;
        }
        K3OptionData.K3FilterOption filterOption = (K3OptionData.K3FilterOption) panelView.subPanelItem.data;
        List<K3OptionData.K3GroupFilterOption> groupFilterOptions = filterOption.groupFilterOptions;
        if (groupFilterOptions == null) {
            TunnelLogger.logTagged("K3FilterBar", "onCheckboxItemClick: filterOption is null");
            return;
        }

        // Every group whose groupFilterId equals groupId is updated, not just the first, and null
        // groups and values are skipped. Each value's filterId must be non-null, or equals throws.
        for (K3OptionData.K3GroupFilterOption group : groupFilterOptions) {
            if (group == null || group.groupFilterId != groupId) {
                continue;
            }
            List<K3OptionData.K3FilterOptionValue> groupFilterOptionValues = group.groupFilterOptionValues;
            if (groupFilterOptionValues != null) {
                for (K3OptionData.K3FilterOptionValue filterOptionValue : groupFilterOptionValues) {
                    if (filterOptionValue == null) {
                        continue;
                    }
                    // In a multi-choice group only the matching value toggles, and isChecked is
                    // ignored. Otherwise a check selects the match and clears the rest. An uncheck
                    // clears the rest and flips the match, so a selected option becomes unselected
                    // and an unselected one becomes selected.
                    if (group.isSupportMultiChoice()) {
                        if (filterOptionValue.filterId.equals(option.filterId)) {
                            filterOptionValue.isSelected = !filterOptionValue.isSelected;
                        }
                    } else {
                        if (isChecked) {
                            filterOptionValue.isSelected = filterOptionValue.filterId.equals(option.filterId);
                        } else {
                            filterOptionValue.isSelected = !filterOptionValue.isSelected && filterOptionValue.filterId.equals(option.filterId);
                        }
                    }
                }
            }
        }
        // Runs even when no group matched groupId.
        panelView.refreshContent();
    }

    @Override
    public final void onGroupSelected(String groupFilterId) {
        panelView.onCheckboxItemClick(groupFilterId, false);
    }
}
