/*
 * Builds filter-bar items: filter options become type-1 items and sort option sets become type-0
 * items. Each is passed to PanelItemStateResolver, which fills in its text, icons, flags and
 * styles.
 */
package com.sankuai.sailor.homepage.view.k3filterbar;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;

public final class FilterPanelItemFactory {

    public static PanelItemVo createFilterItem(K3OptionData.K3FilterOption option, int tileInnerIndex) {
        PanelItemVo vo = new PanelItemVo(1, option);
        // Set before resolution because, for tile-style options (style 3), the resolver reads the
        // value at this index; a negative or out-of-range index keeps the option-wide result.
        vo.tileInnerIndex = tileInnerIndex;

        // 设置刷新标签
        vo.filterOptionRefreshTag = option.filterOptionRefreshTag != null ? option.filterOptionRefreshTag : 0;

        // 设置选中状态
        boolean hasSelected = false;
        if (option.filterOptionValues != null && !option.filterOptionValues.isEmpty()) {
            if (option.filterOptionStyle == 3) {
                if (tileInnerIndex >= 0 && tileInnerIndex < option.filterOptionValues.size()) {
                    hasSelected = option.filterOptionValues.get(tileInnerIndex).isSelected;
                }
            } else {
                for (K3OptionData.K3FilterOptionValue optionValue : option.filterOptionValues) {
                    if (optionValue.isSelected) {
                        hasSelected = true;
                        break;
                    }
                }
            }
        }
        vo.isSelected = hasSelected;

        // 初始化状态
        vo.showPopupView = false;
        vo.hasLxViewReport = false;

        // 决定显示样式
        PanelItemStateResolver.resolveState(vo);

        return vo;
    }

    public static PanelItemVo createSortItem(K3OptionData.K3SortFilterOptions sortOptions) {
        // Sort items have no tile index or refresh tag, so they are resolved straight away.
        PanelItemVo vo = new PanelItemVo(0, sortOptions);
        PanelItemStateResolver.resolveState(vo);
        return vo;
    }
}
