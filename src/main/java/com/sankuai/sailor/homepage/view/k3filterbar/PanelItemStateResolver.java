/*
 * Works out a filter-bar item's display state in place from its option data. resolveState clears
 * four flags and picks the arrow from showPopupView. It then fills text, icons and flags through
 * the sort or filter branch, chosen by type. Last, it maps those flags to container and title
 * styles, so the style step must run after the branch. An item whose data does not match its type
 * keeps the cleared flags and gets only the arrow and the normal button style.
 */
package com.sankuai.sailor.homepage.view.k3filterbar;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.afooddelivery.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public final class PanelItemStateResolver {

    public static void resolveState(PanelItemVo vo) {
        vo.endArrowResourceID = vo.showPopupView ? DrawableIds.arrow_up_golden_black :
                DrawableIds.arrow_down_golden_black;
        // Clearing these four flags first means a re-resolved item never keeps them from an
        // earlier pass; text and icon fields are not cleared.
        vo.isDropdownStyle = false;
        vo.isSelected = false;
        vo.isAll = false;
        vo.isSortDefault = false;

        // Type 0 is a sort item; any other type is handled as a filter.
        if (vo.type == 0) {
            processSortItem(vo);
        } else {
            processFilterItem(vo);
        }

        applyContainerStyle(vo);
    }

    private static void processSortItem(PanelItemVo vo) {
        if (!(vo.data instanceof K3OptionData.K3SortFilterOptions)) {
            TunnelLogger.logRawTagged("K3FilterBar", "processSortItem: data is not K3SortFilterOptions");
            return;
        }

        K3OptionData.K3SortFilterOptions options = (K3OptionData.K3SortFilterOptions) vo.data;
        K3OptionData.K3SortFilterItem selectedItem = null;

        // The first selected entry wins. With none selected, the first entry stands in, so
        // selectedItem is null only when the list is null or empty.
        if (options.sortOptionValues != null) {
            for (K3OptionData.K3SortFilterItem item : options.sortOptionValues) {
                if (item.isSelected) {
                    selectedItem = item;
                    break;
                }
            }
            if (selectedItem == null && !options.sortOptionValues.isEmpty()) {
                selectedItem = options.sortOptionValues.get(0);
            }
        }

        // Text priority is the entry's tab name, then sortTabName, then optionName, then an empty
        // string.
        vo.itemText = (selectedItem != null && !TextUtils.isEmpty(selectedItem.sortNameForTab))
                ? selectedItem.sortNameForTab
                : (!TextUtils.isEmpty(options.sortTabName)
                ? options.sortTabName
                : (!TextUtils.isEmpty(options.optionName) ? options.optionName : ""));

        // A missing entry or a sortCode of "default" marks the default order, and the tab-level
        // name then replaces the entry's text. Example: entries [default, unselected; distance,
        // unselected] resolve to the first entry, isSortDefault true and isSelected false.
        vo.isSortDefault = selectedItem == null
                || "default".equals(selectedItem.sortCode);
        // 排序默认状态：直接显示优先级为 sortTabName > optionName
        if (vo.isSortDefault) {
            vo.itemText = !TextUtils.isEmpty(options.sortTabName)
                    ? options.sortTabName
                    : (!TextUtils.isEmpty(options.optionName) ? options.optionName : "");
        }

        vo.isDropdownStyle = options.sortOptionValues != null && options.sortOptionValues.size() > 1;
        // This uses the entry's own flag, so a first entry used only as a fallback does not count
        // as selected.
        vo.isSelected = selectedItem != null && selectedItem.isSelected;

        // With no tab icon, leftIconUrl keeps whatever value it held before.
        if (selectedItem != null && !TextUtils.isEmpty(selectedItem.iconUrl4Tab)) {
            vo.leftIconUrl = selectedItem.iconUrl4Tab;
        }
    }

    private static void processFilterItem(PanelItemVo vo) {
        if (!(vo.data instanceof K3OptionData.K3FilterOption)) {
            return;
        }

        K3OptionData.K3FilterOption option = (K3OptionData.K3FilterOption) vo.data;
        List<K3OptionData.K3FilterOptionValue> optionValues = option.filterOptionValues;
        List<K3OptionData.K3GroupFilterOption> groupOptions = option.groupFilterOptions;
        K3OptionData.K3GroupFilterTextInfo groupFilterTextInfo = option.groupFilterTextInfo;

        K3OptionData.K3FilterOptionValue firstSelect = null;

        // Selected values come from the flat list first, then from each group in order. So
        // firstSelect prefers a flat selection, and the list size counts both.
        List<K3OptionData.K3FilterOptionValue> select = new ArrayList<>();

        if (optionValues != null) {
            for (K3OptionData.K3FilterOptionValue optionValue : optionValues) {
                if (optionValue.isSelected) select.add(optionValue);
            }
        }
        if (groupOptions != null && !groupOptions.isEmpty()) {
            for (K3OptionData.K3GroupFilterOption groupOption : groupOptions) {
                List<K3OptionData.K3FilterOptionValue> groupOptionValues = groupOption.groupFilterOptionValues;
                if (groupOptionValues != null) {
                    for (K3OptionData.K3FilterOptionValue groupOptionValue : groupOptionValues) {
                        if (groupOptionValue.isSelected) select.add(groupOptionValue);
                    }
                }
            }
        }

        if (!select.isEmpty()) {
            firstSelect = select.get(0);
        }

        // A first selection with isAll equal to 1 counts as no real choice and falls to the last
        // branch, which marks the item as all.
        if (firstSelect != null && firstSelect.isAll != 1) {
            // Filter type 2 shows a count template. Example: three selected values and a selected
            // text containing "{amount}" put "3" in its place. Without the placeholder, the plain
            // option text is used.
            if (K3FilterBarUtils.getFilterType(vo) == 2) {
                if (option.filterOptTextInfo != null && option.filterOptTextInfo.selectFilterOptionText != null
                        && option.filterOptTextInfo.selectFilterOptionText.contains("{amount}")) {
                    vo.itemText = option.filterOptTextInfo.selectFilterOptionText
                            .replace("{amount}", String.valueOf(select.size()));
                } else {
                    vo.itemText = option.filterOptionText;
                }
            } else if (firstSelect.filterDescInfo != null && !TextUtils.isEmpty(firstSelect.filterDescInfo.filterDescText)) {
                vo.itemText = firstSelect.filterDescInfo.filterDescText;
            } else if (!TextUtils.isEmpty(firstSelect.filterDisplayName)) {
                vo.itemText = firstSelect.filterDisplayName;
            } else {
                vo.itemText = !TextUtils.isEmpty(option.filterOptionText)
                        ? option.filterOptionText : "";
            }
        } else if (firstSelect == null && K3FilterBarUtils.getFilterType(vo) == 2) {
            if (option.filterOptTextInfo == null) {
                vo.itemText = !TextUtils.isEmpty(option.filterOptionText)
                        ? option.filterOptionText : "";
            } else if (option.filterOptTextInfo.unselectFilterOptionText != null) {
                vo.itemText = option.filterOptTextInfo.unselectFilterOptionText;
            } else {
                vo.itemText = !TextUtils.isEmpty(option.filterOptionText)
                        ? option.filterOptionText : "";
            }
        } else {
            vo.itemText = !TextUtils.isEmpty(option.filterOptionText)
                    ? option.filterOptionText : "";
            vo.isAll = true;
        }

        K3OptionData.K3FilterOptionValue firstOption = !select.isEmpty() ? select.get(0) : null;
        vo.leftIconUrl = !TextUtils.isEmpty(option.filterIconUrl) ? option.filterIconUrl : "";
        // For types below 2, the first selected value's icon replaces the option-level icon.
        if (K3FilterBarUtils.getFilterType(vo) < 2
                && firstOption != null && !TextUtils.isEmpty(firstOption.iconUrl)) {
            vo.leftIconUrl = firstOption.iconUrl;
        }

        // The selected picture is preferred whenever it is present, whatever the selection. If
        // both are empty, itemIconUrl keeps its earlier value.
        if (!TextUtils.isEmpty(option.selectedFilterPicUrl)) {
            vo.itemIconUrl = option.selectedFilterPicUrl;
        } else if (!TextUtils.isEmpty(option.unselectedFilterPicUrl)) {
            vo.itemIconUrl = option.unselectedFilterPicUrl;
        }

        // A dropdown needs more than one flat value and a non-tile style; the group branch below
        // can still turn it on.
        vo.isDropdownStyle = optionValues != null && optionValues.size() > 1
                && option.filterOptionStyle != 3;
        vo.isSelected = !select.isEmpty();

        boolean hasGroupOptions = groupOptions != null && !groupOptions.isEmpty()
                && option.filterOptionStyle != 3;

        // In tile style, each tile shows the one value at tileInnerIndex, and that value's name
        // and flag override the option-wide result. An out-of-range index keeps the values
        // computed above.
        if (option.filterOptionStyle == 3 && vo.tileInnerIndex >= 0) {
            if (optionValues != null && vo.tileInnerIndex < optionValues.size()) {
                K3OptionData.K3FilterOptionValue currentOption = optionValues.get(vo.tileInnerIndex);
                vo.itemText = !TextUtils.isEmpty(currentOption.filterDisplayName)
                        ? currentOption.filterDisplayName : "";
                vo.isSelected = currentOption.isSelected;
            }
        } else if (hasGroupOptions) {
            vo.isDropdownStyle = true;
            // Unlike select, this counts only group values, so the template reports group choices
            // alone. Example: groups with 2 and 1 selected give count 3.
            int count = 0;
            for (K3OptionData.K3GroupFilterOption groupOption : groupOptions) {
                if (groupOption != null && groupOption.groupFilterOptionValues != null) {
                    for (K3OptionData.K3FilterOptionValue opt : groupOption.groupFilterOptionValues) {
                        if (opt.isSelected) {
                            count++;
                        }
                    }
                }
            }
            if (groupFilterTextInfo != null) {
                // Without group text info, the text from above stays. With it, the unselected name
                // is used unless something is selected and the selected name carries the
                // placeholder.
                vo.itemText = groupFilterTextInfo.unSelectGroupName;
                if (count > 0
                        && !TextUtils.isEmpty(groupFilterTextInfo.selectGroupName)
                        && groupFilterTextInfo.selectGroupName.contains("{amount}")) {
                    vo.itemText = groupFilterTextInfo.selectGroupName
                            .replace("{amount}", String.valueOf(count));
                }
            }
            vo.isSelected = count > 0;
            // isAll is the inverse of isSelected here, so a grouped item with no group choice
            // stays folded.
            vo.isAll = !vo.isSelected;
        }
    }

    private static void applyContainerStyle(PanelItemVo vo) {
        // Dropdown items get the selected container while the popup is open, or when a real choice
        // exists. For filters that means selected and not all; for sorts, selected and not the
        // default order.
        if (vo.isDropdownStyle) {
            if (vo.type == 1) {
                if (vo.showPopupView) {
                    vo.containerStyle = PanelItemVo.ContainerStyle.FILTER_MULTI_SELECTED;
                    vo.titleStyle = PanelItemVo.TextStyle.TITLE_SELECTED;
                } else if (vo.isSelected && !vo.isAll) {
                    vo.containerStyle = PanelItemVo.ContainerStyle.FILTER_MULTI_SELECTED;
                    vo.titleStyle = PanelItemVo.TextStyle.TITLE_SELECTED;
                } else {
                    vo.containerStyle = PanelItemVo.ContainerStyle.FILTER_MULTI_FOLD;
                    vo.titleStyle = PanelItemVo.TextStyle.TITLE_FOLD;
                }
            } else {
                // Any type other than 1 gets the sort styles.
                if (vo.showPopupView) {
                    vo.containerStyle = PanelItemVo.ContainerStyle.SORT_MULTI_SELECTED;
                    vo.titleStyle = PanelItemVo.TextStyle.TITLE_SELECTED;
                } else if (vo.isSelected && !vo.isSortDefault) {
                    vo.containerStyle = PanelItemVo.ContainerStyle.SORT_MULTI_SELECTED;
                    vo.titleStyle = PanelItemVo.TextStyle.TITLE_SELECTED;
                } else {
                    vo.containerStyle = PanelItemVo.ContainerStyle.SORT_MULTI_FOLD;
                    vo.titleStyle = PanelItemVo.TextStyle.TITLE_FOLD;
                }
            }
        } else {
            // Non-dropdown items follow isSelected alone.
            if (vo.isSelected) {
                vo.containerStyle = PanelItemVo.ContainerStyle.BUTTON_SELECTED;
                vo.titleStyle = PanelItemVo.TextStyle.TITLE_SELECTED;
            } else {
                vo.containerStyle = PanelItemVo.ContainerStyle.BUTTON_NORMAL;
                vo.titleStyle = PanelItemVo.TextStyle.TITLE_NORMAL;
            }
        }
    }
}
