/*
 * Turns raw JSON into the filter bar's title and option model, then flattens the option model into
 * the ordered list of panel items the bar shows. Parse failures are logged and turned into null
 * rather than thrown, so callers must handle a null result. collectPanelItems also writes a
 * default sort selection back into the model it reads, so it changes its input.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.data;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.homepage.k3.model.K3FilterTitle;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOption;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOptionValue;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3SortFilterItem;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.view.k3filterbar.FilterPanelItemFactory;

import java.util.ArrayList;
import java.util.List;

public final class K3DataParser {

    @Nullable
    public static K3FilterTitle parseFilterTitle(JsonElement content) {
        if (content == null) {
            return null;
        }
        try {
            // content must be a JSON object. Any other element makes the cast throw, which is
            // caught and gives null; a "cardTitle" that cannot be mapped gives null the same way.
            return GsonUtil.getGson().fromJson(((JsonObject) content).get("cardTitle"), K3FilterTitle.class);
        } catch (Exception e) {
            Logger.error("K3FilterBar", "convertFilterTitle error", e);
            return null;
        }
    }

    @Nullable
    public static K3OptionData parseOptionData(JsonElement content) {
        if (content == null) {
            return null;
        }
        try {
            // JSON syntax errors and all other exceptions are both logged and give null; only the
            // log message differs.
            return GsonUtil.getGson().fromJson(content, K3OptionData.class);
        } catch (JsonSyntaxException e) {
            Logger.error("K3FilterBar", "JsonSyntaxException fromJsonData error", e);
            return null;
        } catch (Exception e) {
            Logger.error("K3FilterBar", "Exception fromJsonData error", e);
            return null;
        }
    }

    /**
     * The sort item, when present, comes first, followed by the filter items in the order of
     * filterOptions. A null optionData gives an empty list.
     */
    public static ArrayList collectPanelItems(K3OptionData optionData) {
        final ArrayList panelItemList = new ArrayList();
        if (optionData == null) {
            return panelItemList;
        }
        if (optionData.sortOptions != null) {
            List<K3SortFilterItem> sortFilterItemList = optionData.sortOptions.sortOptionValues != null ?optionData.sortOptions.sortOptionValues: new ArrayList<>();
            // A sort item is added only when there are at least two sort values; with zero or one
            // value, or a null value list, the bar gets no sort entry.
            if(sortFilterItemList.size()>1){
                K3SortFilterItem selectedItem = null;
                for(K3SortFilterItem item : sortFilterItemList){
                    if(item.isSelected){
                        selectedItem = item;
                        break;
                    }
                }
                // When no value is selected, the first one is marked selected in the model itself,
                // so later readers of the same data see that default.
                if(selectedItem == null){
                    sortFilterItemList.get(0).isSelected = true;
                }
                panelItemList.add(FilterPanelItemFactory.createSortItem(optionData.sortOptions));
            }
        }
        if (optionData.filterOptions != null) {
            for (int i = 0; i < optionData.filterOptions.size(); i++) {
                // Elements of filterOptions must be non-null, because the style is read without a
                // check.
                K3FilterOption filterOption = optionData.filterOptions.get(i);
                // style 3 gets one panel item per value
                if (filterOption.filterOptionStyle == 3) {
                    // A style 3 option with no values adds no panel item at all. Each added item
                    // gets its value's index, so three values give items created with indexes 0, 1
                    // and 2.
                    List<K3FilterOptionValue> optionValues = filterOption.filterOptionValues;
                    if (optionValues != null && !optionValues.isEmpty()) {
                        for (int itemIndex = 0; itemIndex < optionValues.size(); itemIndex++) {
                            PanelItemVo panelItem = FilterPanelItemFactory.createFilterItem(filterOption, itemIndex);
                            panelItemList.add(panelItem);
                        }
                    }
                } else {
                    // Every other style gets a single item, created with -1 in place of a value
                    // index.
                    PanelItemVo panelItem = FilterPanelItemFactory.createFilterItem(filterOption, -1);
                    panelItemList.add(panelItem);
                }
            }
        }
        return panelItemList;
    }

}
