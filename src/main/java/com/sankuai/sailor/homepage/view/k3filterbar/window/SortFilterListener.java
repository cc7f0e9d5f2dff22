/*
 * Relays adapter callbacks for the sort panel to the owning K3FilterBarPanelView, reading its
 * panelItem and lxReportSourceModel. Exposures and clicks of K3SortFilterItem entries become
 * statistics reports through the view's static buildSortReportParams. A click also makes the
 * clicked entry the only selected one and then passes it to onSelectedItem with 0 as the first
 * argument. The multi-select callbacks are empty, since sort options have no groups.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.FilterBarReporter;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;
import com.sankuai.sailor.infra.commons.utils.WmeLogger;
import com.android.meituan.multiprocess.TunnelLogger;

import java.util.HashMap;
import java.util.List;

//低耦合的适配器回调
public final class SortFilterListener implements K3FilterBarPanelAdapter.AdapterCallback {

    public final K3FilterBarPanelView panelView;

    public SortFilterListener(K3FilterBarPanelView panelView) {
        this.panelView = panelView;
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
        // Nothing is reported when isFullVisible is true.
        if (isFullVisible) {
            return;
        }
        try {
            if (item instanceof K3OptionData.K3SortFilterItem) {
                HashMap map = K3FilterBarPanelView.buildSortReportParams((K3OptionData.K3SortFilterItem) item, position);
                LxStatisticsReporter.createReportBuilder(panelView.lxReportSourceModel).reportSortItemView(map);
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableWithTag("reportMV error", e);
        }
    }

    @Override
    public final void onItemClick(int position, Object item) {
        K3FilterBarPanelView panelView = this.panelView;
        PanelItemVo panelItem = panelView.panelItem;
        // Without a panelItem the click is logged and dropped, with no selection change, report or
        // onSelectedItem call.
        if (panelItem == null) {
            WmeLogger.log();
            return;
        }
        // panelItem.data must be a non-null K3SortFilterOptions. Another type throws on the cast,
        // and null throws on the next line.
        K3OptionData.K3SortFilterOptions sortFilterOptions = (K3OptionData.K3SortFilterOptions) panelItem.data;
        List<K3OptionData.K3SortFilterItem> sortOptionValues = sortFilterOptions.sortOptionValues;

        // A null list or an out-of-range position leaves every flag untouched. Otherwise only the
        // entry at position becomes selected, for example position 1 of three sets false, true,
        // false.
        if (sortOptionValues != null
                && position >= 0
                && position < sortOptionValues.size()) {
            for (int i = 0; i < sortFilterOptions.sortOptionValues.size(); i++) {
                sortFilterOptions.sortOptionValues.get(i).isSelected = (i == position);
            }
        }

        FilterBarReporter.reportPanelClick(panelView.panelItem);
        // Report failures are logged and swallowed so the selection still reaches onSelectedItem.
        try {
            if (item instanceof K3OptionData.K3SortFilterItem) {
                HashMap map = K3FilterBarPanelView.buildSortReportParams((K3OptionData.K3SortFilterItem) item, position);
                LxStatisticsReporter.createReportBuilder(panelView.lxReportSourceModel).reportSortItemClick(map);
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableWithTag("reportMV error", e);
        }
        panelView.onSelectedItem(0, panelView.panelItem, item, position);
    }

    @Override
    public final void onOptionSelected(int position, K3OptionData.K3FilterOptionValue item, boolean isChecked) {
        // do-nothing非多选类型不需要监听回调
    }

    @Override
    public final void onGroupSelected(String filterId) {
        // do-nothing非多选类型不需要监听回调
    }
}
