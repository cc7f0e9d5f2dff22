/*
 * Applies taps on image-style filter values to the panel's sub panel option. Multi-choice options
 * toggle one value, while single-choice options keep at most one value selected. Each tap is
 * reported, then the bottom buttons and the tapped item are refreshed. A separate path reports the
 * exposure of each value once, using selectedIds to drop repeats.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.k3.model.OptionItem;
import com.sankuai.sailor.homepage.view.k3filterbar.window.image.FilterReportHelper;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

/**
 * 图片选择处理器
 */
public final class ImageSelectionHandler {
    public final K3FilterBarPanelView panelView;
    /**
     * Holds the filterIds whose exposure was already reported. It lives as long as this handler,
     * and nothing in this class removes entries.
     */
    public final HashSet<String> selectedIds = new HashSet<>();

    public ImageSelectionHandler(K3FilterBarPanelView panelView) {
        this.panelView = panelView;
    }

    public void onImageSelected(int checkBoxParentTag, int position, @NotNull String data) {
        PanelItemVo multiCheckBoxPanelItem = panelView.subPanelItem;
        // A missing sub panel, or data that is not a K3FilterOption, is logged and ends the call
        // before any refresh.
        if (multiCheckBoxPanelItem == null) {
            TunnelLogger.logWithTagRaw("K3FilterBar", "onImageSelected: multiCheckBoxPanelItem == null");
            return;
        }
        OptionItem data2 = multiCheckBoxPanelItem.data;
        if (!(data2 instanceof K3OptionData.K3FilterOption)) {
            TunnelLogger.logWithTagRaw("K3FilterBar",
                    "onImageSelected: multiCheckBoxPanelItem.data is not K3OptionData.K3FilterOption");
            return;
        }
        K3OptionData.K3FilterOption optionType = (K3OptionData.K3FilterOption) data2;
        if (optionType.filterOptionValues != null) {
            // The report id falls back to the string form of filterOptionType when filterOptionId
            // is null. The name falls back to filterOptionText when the display name is empty.
            String optionId = optionType.filterOptionId != null ? optionType.filterOptionId
                    : optionType.filterOptionType.toString();
            String optionName = TextUtils.isEmpty(optionType.filterDisplayName)
                    ? optionType.filterOptionText : optionType.filterDisplayName;
            for (K3OptionData.K3FilterOptionValue filterOptionValue : optionType.filterOptionValues) {
                // When supportMultiChoice is 1, only the value whose filterId equals data is
                // flipped, and the loop stops at it.
                if (optionType.supportMultiChoice == 1L) {
                    // 多选
                    if (filterOptionValue.filterId.equals(data)) {
                        filterOptionValue.isSelected = !filterOptionValue.isSelected;
                        FilterReportHelper.INSTANCE.reportSelectClick(panelView.lxReportSourceModel,
                                filterOptionValue, position, optionId, optionName);
                        break;
                    }
                } else {
                    // 单选
                    if (filterOptionValue.isSelected) {
                        // Single choice walks every value, clearing any selected one and setting
                        // the tapped one. Tapping B while A is selected leaves only B. Tapping the
                        // already selected A clears it and leaves nothing selected.
                        filterOptionValue.isSelected = false;
                    } else if (filterOptionValue.filterId.equals(data)) {
                        filterOptionValue.isSelected = true;
                    }
                    // The tapped value is reported whether it was just turned on or off.
                    if (filterOptionValue.filterId.equals(data)) {
                        FilterReportHelper.INSTANCE.reportSelectClick(panelView.lxReportSourceModel,
                                filterOptionValue, position, optionId, optionName);
                    }
                }
            }
        }
        // The bottom buttons and the tapped item are refreshed even when the option had no values
        // to change.
        panelView.updateCheckboxBottomButtons();
        panelView.imageSelectView.refreshItem(checkBoxParentTag);
    }

    public void onImageChecked(int checkBoxParentTag, K3OptionData.K3FilterOptionValue data) {
        // Each filterId reports exposure at most once per handler.
        if (selectedIds.contains(data.filterId)) {
            return;
        }
        // The id is recorded before the null check, so a value skipped because the list was null
        // is never reported later either.
        selectedIds.add(data.filterId);
        K3OptionData.K3FilterOption optionType = (K3OptionData.K3FilterOption) panelView.subPanelItem.data;
        if (optionType.filterOptionValues != null) {
            String optionId = optionType.filterOptionId != null ? optionType.filterOptionId
                    : optionType.filterOptionType.toString();
            String optionName = TextUtils.isEmpty(optionType.filterDisplayName)
                    ? optionType.filterOptionText : optionType.filterDisplayName;
            FilterReportHelper.INSTANCE.reportSelectView(panelView.lxReportSourceModel,
                    data, checkBoxParentTag, optionId, optionName);
        }
    }
}
