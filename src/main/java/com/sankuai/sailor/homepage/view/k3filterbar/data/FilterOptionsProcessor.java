/*
 * Turns the selection flags stored in the K3 option model into two outputs: flat sort and filter
 * codes and names in LxFilterParams, and a FeedOptions request built from panel items.
 * buildLxFilterParams reads the option data directly. buildFeedOptions walks the panel items and
 * reads each item's sort or filter data, collecting the sort choice, single filter values and
 * grouped filter values. processSelectedOptions is the guarded entry point to buildFeedOptions: a
 * null item, or an exception thrown while building, yields an empty FeedOptions instead of
 * propagating.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.data;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.Logger;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.FeedOptions.FilterOption;
import com.sankuai.sailor.homepage.k3.model.FeedOptions.FilterOptionValue;
import com.sankuai.sailor.homepage.k3.model.FeedOptions.SortOptions;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOption;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOptionValue;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3GroupFilterOption;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3SortFilterItem;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3SortFilterOptions;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;

import java.util.ArrayList;
import java.util.List;

public final class FilterOptionsProcessor {

    /**
     * A null data gives params whose fields are all empty strings.
     */
    public static LxFilterParams buildLxFilterParams(@Nullable K3OptionData data) {
        if (data == null) {
            return new LxFilterParams();
        }

        K3SortFilterOptions sortFilterOptions = data.sortOptions;
        List<K3FilterOption> filterOptions = data.filterOptions;

        /* 处理排序项 */
        String sortCode = "";
        String sortName = "";
        // The first selected sort item wins. If no item is selected or there are no sort options,
        // the code and name stay empty strings.
        if (sortFilterOptions != null && sortFilterOptions.sortOptionValues != null) {
            for (K3SortFilterItem item : sortFilterOptions.sortOptionValues) {
                if (item == null) {
                    continue;
                }
                if (item.isSelected) {
                    sortCode = item.sortCode;
                    sortName = item.sortName;
                    break;
                }
            }
        }

        // Only each option's own filterOptionValues are read here; values inside
        // groupFilterOptions are not collected. Ids and names are added in pairs, so both lists
        // keep the same order and length.
        List<String> filterCodeList = new ArrayList<>();
        List<String> filterNameList = new ArrayList<>();
        if (filterOptions != null) {
            for (K3FilterOption filterOption : filterOptions) {
                if (filterOption == null) {
                    continue;
                }
                if (filterOption.filterOptionValues != null) {
                    for (K3FilterOptionValue value : filterOption.filterOptionValues) {
                        if (value == null) {
                            continue;
                        }
                        if (value.isSelected) {
                            filterCodeList.add(value.filterId);
                            filterNameList.add(value.filterDisplayName);
                        }
                    }
                }
            }
        }

        // Joins the ids with ";" and drops the trailing separator. For example, ids "a" and "b"
        // give "a;b", and no selected values give "".
        String filterCodeStr = "";
        StringBuilder filterCodeStringBuilder = new StringBuilder();
        for (String filterId : filterCodeList) {
            filterCodeStringBuilder.append(filterId);
            filterCodeStringBuilder.append(";");
        }
        if (filterCodeStringBuilder.length() > 0) {
            filterCodeStringBuilder.setLength(filterCodeStringBuilder.length() - 1);
        }
        filterCodeStr = filterCodeStringBuilder.toString();

        // Names are joined the same way, so the nth name lines up with the nth id in
        // filterCodeStr.
        String filterNameStr = "";
        StringBuilder filterNameStringBuilder = new StringBuilder();
        for (String filterName : filterNameList) {
            filterNameStringBuilder.append(filterName);
            filterNameStringBuilder.append(";");
        }
        if (filterNameStringBuilder.length() > 0) {
            filterNameStringBuilder.setLength(filterNameStringBuilder.length() - 1);
        }
        filterNameStr = filterNameStringBuilder.toString();

        return new LxFilterParams(sortCode, sortName, filterCodeStr, filterNameStr);
    }

    /**
     * itemVo must be non-null because its refresh tag is read first; processSelectedOptions checks
     * this before calling.
     */
    public static FeedOptions buildFeedOptions(PanelItemVo itemVo,
                                               List<PanelItemVo> panelItems) {
        SortOptions sortOptions = null;
        List<FilterOption> filterOptions = new ArrayList<>();

        /* 检查是否刷新 */
        boolean isRefresh = itemVo.filterOptionRefreshTag == 1;

        if (panelItems != null ) {
            for (PanelItemVo item : panelItems) {
                if (isRefresh && item != itemVo) {
                    continue;
                }
                // type 0: sort item
                if (item.type == 0) {
                    sortOptions = null;
                    if (item.data instanceof K3SortFilterOptions) {
                        K3SortFilterOptions sortOption = (K3SortFilterOptions) item.data;
                        if (sortOption != null && sortOption.sortOptionValues != null) {
                            for (K3SortFilterItem sortItem : sortOption.sortOptionValues) {
                                if (sortItem.isSelected) {
                                    sortOptions = new SortOptions(sortItem.sortCode, sortItem.sortTypeList);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (item.data instanceof K3FilterOption) {
                        K3FilterOption option = (K3FilterOption) item.data;
                        // Each selected value becomes its own FilterOption holding one value. Two
                        // selected values of one option therefore give two FilterOption entries
                        // that share the same filterOptionType, filterOptionId and relation.
                        if (option.filterOptionValues != null && !option.filterOptionValues.isEmpty()) {
                            for (K3FilterOptionValue filterOptionValue : option.filterOptionValues) {
                                boolean isSelected = false;
                                // A style 3 option is spread over several panel items that share
                                // the same option object, one per value (see collectPanelItems).
                                // The reference comparison keeps each such item from reporting its
                                // sibling tiles. For style 3, tileInnerIndex must be a valid index
                                // into filterOptionValues; otherwise get throws, and
                                // processSelectedOptions returns an empty FeedOptions.
                                if(option.filterOptionStyle == 3){
                                    // tile style: only the value at this item's tile index counts
                                    isSelected = filterOptionValue == option.filterOptionValues.get(item.tileInnerIndex) && filterOptionValue.isSelected;
                                }else{
                                    isSelected = filterOptionValue.isSelected;
                                }
                                if(isSelected) {
                                    List<FilterOptionValue> filterOptions111 = new ArrayList<>();
                                    // A null shopCategoryId or filterId is sent as an empty
                                    // string, and the JSON value string is passed through as it
                                    // is.
                                    filterOptions111.add(new FilterOptionValue(
                                            filterOptionValue.shopCategoryId != null ? filterOptionValue.shopCategoryId.toString() : "",
                                            filterOptionValue.filterId != null ? filterOptionValue.filterId : "",
                                            filterOptionValue.getJsonValueString()
                                    ));
                                    filterOptions.add(new FilterOption(
                                            option.filterOptionType,
                                            filterOptions111,
                                            option.filterOptionId,
                                            option.relation)
                                    );
                                }}
                        }
                        // Unlike single values, the selected values of each group are merged into
                        // one FilterOption. It is keyed by the group's id as a string and uses the
                        // group's relation, and a group with no selected value adds nothing.
                        if (option != null && option.groupFilterOptions != null) {
                            for (K3GroupFilterOption groupItem : option.groupFilterOptions) {
                                if (groupItem.groupFilterOptionValues != null) {
                                    List<FilterOptionValue> optionValues = new ArrayList<>();
                                    for (K3FilterOptionValue optionItem : groupItem.groupFilterOptionValues) {
                                        if (optionItem.isSelected) {
                                            optionValues.add(
                                                    new FilterOptionValue(
                                                            optionItem.shopCategoryId != null ? optionItem.shopCategoryId.toString() : "",
                                                            optionItem.filterId != null ? optionItem.filterId : "",
                                                            optionItem.getJsonValueString()
                                                    )
                                            );
                                        }
                                    }
                                    if (!optionValues.isEmpty()) {
                                        // 新建该条件的对象
                                        filterOptions.add(new FilterOption(
                                                option.filterOptionType,
                                                optionValues,
                                                String.valueOf(groupItem.groupFilterId),
                                                groupItem.relation
                                        ));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return new FeedOptions(sortOptions, filterOptions, isRefresh ? 1 : 0);
    }

    /**
     * Both arguments may be null. A null panelItem is logged and gives an empty FeedOptions, while
     * a null panelItems gives a FeedOptions with no sort and an empty filter list.
     */
    public static FeedOptions processSelectedOptions(@Nullable PanelItemVo panelItem,
                                                     @Nullable List<PanelItemVo> panelItems) {
        if (panelItem == null) {
            Logger.warn("FilterOptionsProcessor", "processSelectedOptions: panelItem is null");
            return new FeedOptions();
        }

        androidx.camera.core.c.c(new StringBuilder("processSelectedOptions: type="), "FilterOptionsProcessor", panelItem.type);

        // Any exception from building is logged and replaced by an empty FeedOptions, for example
        // one caused by a null element in panelItems or an out-of-range tile index.
        try {
            return buildFeedOptions(panelItem, panelItems);
        } catch (Exception e) {
            Logger.error("FilterOptionsProcessor", "Failed to process selected options", e);
            return new FeedOptions();
        }
    }

}
