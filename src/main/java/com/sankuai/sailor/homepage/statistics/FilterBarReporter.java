/*
 * Turns a filter-bar panel item into monitoring tags and tracking parameters. The two click
 * reporters build a tag map from the panel type and, when the item's data is a K3FilterOption,
 * from its option type and style. They then send one SLFilterBarPanelClick count through
 * SailorMonitor and log any exception instead of throwing it. buildFilterBarParams builds the
 * parameter map for a sort panel (type 0) or a filter panel (type 1), picking the selected option
 * or a fallback and filling missing values with "-999". Any other type, a null item or data of the
 * wrong class yields an empty map.
 */
package com.sankuai.sailor.homepage.statistics;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOption;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOptionValue;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3SortFilterItem;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3SortFilterOptions;
import com.sankuai.sailor.homepage.k3.model.OptionItem;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FilterBarReporter {
    /**
     * needRefresh is always tagged "1"; a missing filter option type becomes an empty string and a
     * missing style becomes "1".
     */
    public static final void reportPanelClick(PanelItemVo item) {
        try {
            HashMap blue_tags = new HashMap();
            // Concatenation turns the int type into its decimal text, e.g. 1 becomes "1".
            String panelType = "" + item.type;
            blue_tags.put("panelType", panelType);
            blue_tags.put("needRefresh", "1");
            blue_tags.put("bundleName", "native_sailor_c_common_filter_bar");
            OptionItem data;
            String tagValue;
            if (((data = item.data) instanceof K3FilterOption) && ((K3FilterOption)data).filterOptionType != null) {
                tagValue = ((K3FilterOption)data).filterOptionType.toString();
            } else {
                tagValue = "";
            }

            blue_tags.put("filterOptionType", tagValue);
            if ((data = item.data) instanceof K3FilterOption && ((K3FilterOption)data).filterOptionStyle != null) {
                tagValue = ((K3FilterOption)data).filterOptionStyle.toString();
            } else {
                tagValue = "1";
            }

            blue_tags.put("filterOptionStyle", tagValue);
            SailorMonitor.getInstance().reportCount("SLFilterBarPanelClick", 1.0F, blue_tags);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("K3FilterBar", "Failed to report raptor metrics", e);
        }

    }

    /**
     * Same tags as reportPanelClick, but needRefresh follows the flag ("1" or "0"), and a missing
     * option type is reported as "sort" for type 0 panels and "unkown" otherwise.
     */
    public static final void reportPanelClickWithRefresh(PanelItemVo item, boolean needRefresh) {
        try {
            HashMap blue_tags = new HashMap();
            String panelType = "" + item.type;
            blue_tags.put("panelType", panelType);
            blue_tags.put("needRefresh", needRefresh ? "1" : "0");
            blue_tags.put("bundleName", "native_sailor_c_common_filter_bar");
            OptionItem data;
            String tagValue;
            if (((data = item.data) instanceof K3FilterOption) && ((K3FilterOption)data).filterOptionType != null) {
                tagValue = ((K3FilterOption)data).filterOptionType.toString();
            } else if (item.type == 0) {
                tagValue = "sort";
            } else {
                tagValue = "unkown";
            }

            blue_tags.put("filterOptionType", tagValue);
            if ((data = item.data) instanceof K3FilterOption && ((K3FilterOption)data).filterOptionStyle != null) {
                tagValue = ((K3FilterOption)data).filterOptionStyle.toString();
            } else {
                tagValue = "1";
            }

            blue_tags.put("filterOptionStyle", tagValue);
            SailorMonitor.getInstance().reportCount("SLFilterBarPanelClick", 1.0F, blue_tags);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("K3FilterBar", "Failed to report raptor metrics", e);
        }

    }

    /**
     * Returns a new mutable map on each call; panelCommonIndex is copied into it as tab_index.
     */
    public static final HashMap buildFilterBarParams(PanelItemVo panelItem, int panelCommonIndex) {
        if (panelItem == null) {
            return new HashMap();
        }

        int type = panelItem.type;
        HashMap params;
        String filterName;
        String sortCode;
        int index;
        if (type == 0) {
            params = new HashMap();
            OptionItem data = panelItem.data;
            if (data instanceof K3SortFilterOptions) {
                List<K3SortFilterItem> sortOptionValues = ((K3SortFilterOptions)data).sortOptionValues;
                // A null or empty list is replaced with an empty one, so the search and indexOf
                // below need no null checks.
                if (sortOptionValues == null || sortOptionValues.isEmpty()) {
                    sortOptionValues = new ArrayList<>();
                }

                Iterator<K3SortFilterItem> objects = sortOptionValues.iterator();

                K3SortFilterItem result;
                // Stops at the first non-null item flagged isSelected and leaves result null when
                // there is none.
                while(true) {
                    if (!objects.hasNext()) {
                        result = null;
                        break;
                    }

                    result = objects.next();
                    if (result != null && result.isSelected) {
                        break;
                    }
                }

                // Without a selected item the first option is reported
                K3SortFilterItem selected = result;
                String sortName = null;
                // If the first element is itself null, selected stays null and both sort_code and
                // sort_name are left out.
                if (result == null && !sortOptionValues.isEmpty()) {
                    selected = sortOptionValues.get(0);
                }

                if (selected == null) {
                    sortCode = null;
                } else {
                    sortCode = selected.sortCode;
                }

                if (selected != null) {
                    sortName = selected.sortName;
                }

                filterName = sortName;
                // Sort panels always report type 1.
                params.put("type", 1);
                if (!TextUtils.isEmpty(sortCode)) {
                    params.put("sort_code", sortCode);
                }

                if (!TextUtils.isEmpty(filterName)) {
                    params.put("sort_name", filterName);
                }

                // Fallback for filter_name and filter_code when no value is found.
                String filterCode = "-999";
                params.put("filter_name", TextUtils.isEmpty(filterName) ? filterCode : filterName);
                // filter_code prefers the item's sortOptionId, then its sortCode, and otherwise
                // stays "-999"; e.g. an item with sortOptionId 5 and sortCode "price" reports "5".
                if (selected != null) {
                    Object sortOptionId = selected.sortOptionId;
                    if (sortOptionId != null) {
                        filterCode = sortOptionId.toString();
                    } else if (!TextUtils.isEmpty(sortCode)) {
                        filterCode = sortCode;
                    }
                }

                params.put("filter_code", filterCode);
                // indexOf compares with equals, so among equal items the first position is
                // reported; sort_index is left out when nothing is selected.
                index = selected != null ? sortOptionValues.indexOf(selected) : -1;
                if (index >= 0) {
                    params.put("sort_index", index);
                }

                params.put("tab_index", panelCommonIndex);
                params.put("show_popup_view", panelItem.showPopupView ? 1 : 0);
            }

            return params;
        } else if (type == 1) {
            params = new HashMap();
            OptionItem data = panelItem.data;
            if (data instanceof K3FilterOption) {
                K3FilterOption option = (K3FilterOption)data;
                List<K3FilterOptionValue> filterOptionValues = option.filterOptionValues;
                // Only null is replaced here; an empty list gives no selection and a group type of
                // 2.
                if (filterOptionValues == null) {
                    filterOptionValues = new ArrayList<>();
                }

                K3FilterOptionValue selected = null;
                for (K3FilterOptionValue it : filterOptionValues) {
                    if (it != null && it.isSelected) {
                        selected = it;
                        break;
                    }
                }

                // The name comes from the selected value's display name, then from the option
                // text, then "-999".
                if (selected != null) {
                    filterName = selected.filterDisplayName;
                } else {
                    filterName = option.filterOptionText;
                }
                if (filterName == null) {
                    filterName = "-999";
                }

                Integer groupFilterStyle = ((K3FilterOption)panelItem.data).groupFilterStyle;
                // The reported type is 3 when groupFilterStyle is 2 or there is more than one
                // value, and 2 otherwise; e.g. a single-value option with no group style reports
                // 2.
                int groupType = (groupFilterStyle != null && groupFilterStyle == 2) || filterOptionValues.size() > 1 ? 3 : 2;
                String optionId = option.filterOptionId;
                // filter_code prefers the option's own id, then the selected value's filterId,
                // then the option type as text, then "-999".
                if (optionId == null) {
                    if (selected != null) {
                        optionId = selected.filterId;
                    } else if (option.filterOptionType != null) {
                        optionId = option.filterOptionType.toString();
                    } else {
                        optionId = "-999";
                    }
                }

                // Tiled options report the item at the tile position instead of the selected one
                int itemIndex;
                // When tileInnerIndex is in range, the tile's value replaces the selection, and
                // its display name (or "-999") and its non-null filterId override the name and
                // code.
                if (option.filterOptionStyle == 3) {
                    itemIndex = panelItem.tileInnerIndex;
                    if (itemIndex >= 0 && itemIndex < filterOptionValues.size()) {
                        selected = filterOptionValues.get(panelItem.tileInnerIndex);
                        String tileName = "-999";
                        if (selected != null && selected.filterDisplayName != null) {
                            tileName = selected.filterDisplayName;
                        }

                        if (selected != null && selected.filterId != null) {
                            optionId = selected.filterId;
                        }

                        filterName = tileName;
                    }
                }

                itemIndex = selected != null ? filterOptionValues.indexOf(selected) : -1;
                // For tiled options a non-negative tileInnerIndex is reported directly, overriding
                // the position found by indexOf.
                if (option.filterOptionStyle == 3 && panelItem.tileInnerIndex >= 0) {
                    itemIndex = panelItem.tileInnerIndex;
                }

                params.put("type", groupType);
                params.put("filter_name", filterName);
                params.put("filter_code", optionId);
                if (itemIndex >= 0) {
                    params.put("filter_index", itemIndex);
                }

                params.put("tab_index", panelCommonIndex);
                params.put("show_popup_view", panelItem.showPopupView ? 1 : 0);
            }

            return params;
        }

        // Panel types other than 0 and 1 produce no parameters.
        return new HashMap();
    }
}
