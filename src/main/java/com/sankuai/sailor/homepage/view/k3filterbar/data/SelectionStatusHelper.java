/*
 * Restores the selection flags in a K3 option model from a previously chosen FeedOptions. Filter
 * values are matched by comparing their JSON value strings, while sort values are matched by sort
 * code together with the comma-joined sort type list. initSelectedStatus passes every filter value
 * and group value through refreshSelectedStatus, then resolves the sort selection. It reports the
 * outcome of the whole pass as a metric.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.data;

import com.android.meituan.multiprocess.Logger;
import com.sankuai.sailor.baseadapter.commons.utils.MetricsReporter;
import com.sankuai.waimai.foundation.utils.FoundationCollectionUtils;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.FeedOptions.FilterOption;
import com.sankuai.sailor.homepage.k3.model.FeedOptions.FilterOptionValue;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOption;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOptionValue;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3GroupFilterOption;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3SortFilterItem;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3SortFilterOptions;

import java.util.HashMap;
import java.util.List;

public final class SelectionStatusHelper {
    /**
     * Clears the flag first, so a value found in none of the selected options ends up unselected
     * even if it was selected before; a null list also leaves it cleared. The search stops at the
     * first FilterOptionValue whose jsonValue equals this value's JSON string, whichever
     * FilterOption holds it.
     */
    public static void refreshSelectedStatus(K3FilterOptionValue filterOptionValue, List<FilterOption> selectedFilterOptions) {
        filterOptionValue.isSelected = false;

        boolean isSelected = false;

        // This string must be non-null, because equals is called on it for each candidate.
        String json = filterOptionValue.getJsonValueString();
        if (selectedFilterOptions != null) {
            for (FilterOption filterOptionItem : selectedFilterOptions) {
                if (filterOptionItem == null) {
                    continue;
                }
                if (filterOptionItem.getFilterOptionValues() != null) {
                    for (FilterOptionValue valueItem : filterOptionItem.getFilterOptionValues()) {
                        if (valueItem == null) {
                            continue;
                        }
                        if (json.equals(valueItem.getJsonValue())) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                if (isSelected) {
                    // 已选中的，就不再重复判断了
                    break;
                }
            }
        }

        if (isSelected) {
            filterOptionValue.isSelected = true;
        }
    }

    /**
     * Exceptions inside are caught, logged and reported as a failure metric, so they do not reach
     * the caller. The early return for missing data reports no metric at all.
     */
    public static void initSelectedStatus(K3OptionData optionData, FeedOptions selectedK3Options) {
        try {
            //如果没有数据，则不处理
            if (optionData == null || (optionData.filterOptions == null && optionData.sortOptions == null)) {
                Logger.info("K3FilterBar", "initK3OptionDataSelectedStatusByOptions data is null");
                return;
            }

            /** 初始化筛选项的选中状态 */
            List<FilterOption> selectedFilterOptions = selectedK3Options != null ? selectedK3Options.getFilterOptions() : null;
            String sortCode = "";
            List<String> sortTypeList = null;
            if (selectedK3Options != null && selectedK3Options.getSortOptions() != null) {
                sortCode = selectedK3Options.getSortOptions().getSortCode();
                sortTypeList = selectedK3Options.getSortOptions().getSortTypeList();
            }
            List<K3FilterOption> filterOptions = optionData.filterOptions;
            K3SortFilterOptions sortOptions = optionData.sortOptions;
            // Plain values and group values are checked against the same selected list, so a
            // chosen value is restored wherever it sits in the model.
            if (filterOptions != null) {
                for (K3FilterOption it : filterOptions) {
                    if (it == null) {
                        continue;
                    }
                    if (it.filterOptionValues != null) {
                        for (K3FilterOptionValue filterOptionValue : it.filterOptionValues) {
                            if (filterOptionValue == null) {
                                continue;
                            }
                            refreshSelectedStatus(filterOptionValue, selectedFilterOptions);
                        }
                    }

                    if (it.groupFilterOptions != null) {
                        for (K3GroupFilterOption groupItem : it.groupFilterOptions) {
                            if (groupItem == null) {
                                continue;
                            }
                            if (groupItem.groupFilterOptionValues != null) {
                                for (K3FilterOptionValue filterOptionValue : groupItem.groupFilterOptionValues) {
                                    if (filterOptionValue == null) {
                                        continue;
                                    }
                                    refreshSelectedStatus(filterOptionValue, selectedFilterOptions);
                                }
                            }
                        }
                    }
                }
            }

            if (sortOptions != null && !FoundationCollectionUtils.isEmpty(sortOptions.sortOptionValues)) {
                boolean isSelected = false;
                for (K3SortFilterItem item : sortOptions.sortOptionValues) {
                    if (item == null) {
                        continue;
                    }
                    // Each item is cleared before matching, and more than one item can end up
                    // selected when several share the same code and type list.
                    item.isSelected = false;
                    String sortTypeStr = "";
                    // A null list and an empty list both give "", and ["a","b"] gives "a,b". Order
                    // therefore matters: ["b","a"] does not match ["a","b"].
                    if (item.sortTypeList != null) {
                        StringBuilder sortTypeStringBuilder = new StringBuilder();
                        for (String it : item.sortTypeList) {
                            sortTypeStringBuilder.append(it);
                            sortTypeStringBuilder.append(",");
                        }
                        if (sortTypeStringBuilder.length() > 0) {
                            sortTypeStringBuilder.setLength(sortTypeStringBuilder.length() - 1);
                        }
                        sortTypeStr = sortTypeStringBuilder.toString();
                    }

                    String selectedSortTypeStr = "";
                    if (sortTypeList != null) {
                        StringBuilder sortTypeStringBuilder = new StringBuilder();
                        for (String it : sortTypeList) {
                            sortTypeStringBuilder.append(it);
                            sortTypeStringBuilder.append(",");
                        }
                        if (sortTypeStringBuilder.length() > 0) {
                            sortTypeStringBuilder.setLength(sortTypeStringBuilder.length() - 1);
                        }
                        selectedSortTypeStr = sortTypeStringBuilder.toString();
                    }

                    // A null code on either side is compared as "", so an item with a null
                    // sortCode matches a selection whose code is empty or null.
                    String cSortCode = "";
                    if (item.sortCode != null) {
                        cSortCode = item.sortCode;
                    }
                    String cSelectedSortType = "";
                    if (sortCode != null) {
                        cSelectedSortType = sortCode;
                    }

                    if (cSortCode.equals(cSelectedSortType) && sortTypeStr.equals(selectedSortTypeStr)) {
                        isSelected = true;
                        item.isSelected = true;
                    }
                }

                // With no match, the first sort value is selected as the default, as
                // collectPanelItems does. A null first element throws here, and the catch reports
                // failure.
                if (!isSelected) {
                    sortOptions.sortOptionValues.get(0).isSelected = true;
                }
            }
            // Reached only when the whole pass finished without an exception; reports status 1
            // with result "success".
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("result", "success");
            MetricsReporter.reportFilterBarInit(1, paramMap);
        } catch (Exception e) {
            // Reports status 0 before the exception is logged.
            MetricsReporter.reportFilterBarInit(0, androidx.compose.ui.graphics.colorspace.b.b("result", "fail"));

            Logger.error("K3FilterBar", "initK3OptionDataSelectedStatusByOptions error", e);
        }
    }

}
