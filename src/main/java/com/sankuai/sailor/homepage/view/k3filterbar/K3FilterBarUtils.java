/*
 * Static helpers for the filter bar that classify a PanelItemVo's filter data, pick the option
 * list a panel shows, count selected options, build analytics parameter maps, convert dp to px and
 * deep-copy panel items. getFilterType is the shared classifier: getOptionList and
 * countSelectedOptions act only when it yields a positive code. isGroupMultiChoice repeats its
 * first case, and getOptionList and buildLxParams use it to switch to grouped options. Deep copies
 * round-trip through JSON with IFilterPanelOptionDataTypeAdapter, which tags each OptionItem with
 * its class name on the way out and rebuilds that class on the way in.
 */
package com.sankuai.sailor.homepage.view.k3filterbar;

import android.content.res.Resources;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.OptionItem;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class K3FilterBarUtils {

    /**
     * Produces an independent copy by serialising to JSON and parsing it back, so nested lists and
     * option objects are new instances. Null input returns null.
     */
    public static PanelItemVo copyPanelItem(PanelItemVo panelItem) {
        if (panelItem == null) {
            return null;
        }
        // The custom adapter is what preserves concrete OptionItem subclasses. Any OptionItem
        // value whose JSON lacks the type tag comes back null.
        Gson gsonDeepCopy = new GsonBuilder().registerTypeAdapter(OptionItem.class, new IFilterPanelOptionDataTypeAdapter()).create();
        String json = gsonDeepCopy.toJson(panelItem);
        return gsonDeepCopy.fromJson(json, PanelItemVo.class);
    }

    public static int dpToPx(float dp, Resources res) {
        float density = res.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 8 dp at
        // density 3.0 gives 24.5, which becomes 24.
        return (int) (dp * density + 0.5f);
    }

    /**
     * filterData decides which kind of list applies, while panelItem supplies the lists for
     * multi-choice and styled filters. That lets a panel show its own working copy rather than the
     * bar item's data.
     */
    public static List<?> getOptionList(PanelItemVo filterData, PanelItemVo panelItem){
        if (filterData == null) {
            TunnelLogger.logWithTagRaw("K3FilterBar", "getDataList panelItem is null");
            return new ArrayList<>();
        }

        // Type 0 is treated as sort, and only sort data with a null list becomes an empty list.
        if (filterData.type == 0 && filterData.data instanceof K3OptionData.K3SortFilterOptions) {
            List<K3OptionData.K3SortFilterItem> sortOptionValues = ((K3OptionData.K3SortFilterOptions) filterData.data).sortOptionValues;
            return  (sortOptionValues == null) ? new ArrayList<>() : sortOptionValues;
        }

        if (filterData.type != 0 && filterData.data instanceof K3OptionData.K3FilterOption) {
            // Any positive filter type reads from panelItem: grouped options for group
            // multi-choice, otherwise the flat option values. A missing or non-filter panelItem
            // yields an empty list.
            if (getFilterType(filterData) > 0) {
                if (isGroupMultiChoice(filterData)) {
                    if(panelItem == null || !(panelItem.data instanceof K3OptionData.K3FilterOption)) {
                        return new ArrayList<>();
                    }
                    return ((K3OptionData.K3FilterOption) panelItem.data).groupFilterOptions;
                } else {
                    if(panelItem == null || !(panelItem.data instanceof K3OptionData.K3FilterOption)) {
                        return new ArrayList<>();
                    }
                    return ((K3OptionData.K3FilterOption) panelItem.data).filterOptionValues;
                }
            }

            // Plain filters with type code 0 fall back to filterData's own flat values.
            List<K3OptionData.K3FilterOptionValue> filterOptionValues = ((K3OptionData.K3FilterOption) filterData.data).filterOptionValues;
            return(filterOptionValues == null) ? new ArrayList<>() : filterOptionValues;
        }
        return new ArrayList<>();
    }

    /**
     * Returns 1 for multi-choice with non-empty groups, 2 for multi-choice with a non-empty flat
     * list, 3 for style 4 with a flat list, 4 for style 5 with a flat list, and 0 otherwise. The
     * checks run in that order, so multi-choice data with an empty group list, a one-entry flat
     * list and style 5 is classified as 2, not 4.
     */
    public static int getFilterType(PanelItemVo item){
        if(item != null && item.data != null && item.data instanceof K3OptionData.K3FilterOption){
            if(((K3OptionData.K3FilterOption)item.data).supportMultiChoice == 1 && ((K3OptionData.K3FilterOption)item.data).groupFilterOptions != null && !((K3OptionData.K3FilterOption)item.data).groupFilterOptions.isEmpty()){
                return 1;
            }else if(((K3OptionData.K3FilterOption)item.data).supportMultiChoice == 1 && ((K3OptionData.K3FilterOption)item.data).filterOptionValues != null && !((K3OptionData.K3FilterOption)item.data).filterOptionValues.isEmpty()){
                return 2;
            }else if(((K3OptionData.K3FilterOption)item.data).filterOptionValues != null && ((K3OptionData.K3FilterOption)item.data).filterOptionStyle == 4){
                return 3;
            }else if(((K3OptionData.K3FilterOption)item.data).filterOptionValues != null && ((K3OptionData.K3FilterOption)item.data).filterOptionStyle == 5){
                return 4;
            }
        }
        return 0;
    }

    /**
     * Same condition as type code 1 in getFilterType: non-empty groups and multi-choice enabled.
     */
    public static boolean isGroupMultiChoice(PanelItemVo item){
        if(item != null && item.data != null && item.data instanceof K3OptionData.K3FilterOption){
            if(((K3OptionData.K3FilterOption)item.data).groupFilterOptions != null && !((K3OptionData.K3FilterOption)item.data).groupFilterOptions.isEmpty() && ((K3OptionData.K3FilterOption)item.data).supportMultiChoice == 1){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds analytics parameters for a filter item: the selected codes and names from grouped
     * options, from a multi-choice style 5 flat list, or from both, followed by the item's own
     * source code and name.
     */
    public static HashMap<String, Object> buildLxParams(PanelItemVo item){
        HashMap<String, Object> lx = new HashMap<>();
        // A failure while walking the groups is logged and replaced by an empty map, so
        // source_filter_code is still added.
        if(isGroupMultiChoice(item)) {
            HashMap<String, Object> temp;
            try {
                temp = buildSelectedFilterParams(item);
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("K3FilterBar", "getGroupFilterLXParams error", e);
                temp = new HashMap<>();
            }
            lx.putAll(temp);
        }
        // When this block also runs after the grouped block, its filter_code_list and
        // filter_name_list replace the grouped ones through putAll.
        if(item!=null && item.data instanceof K3OptionData.K3FilterOption
                && ((K3OptionData.K3FilterOption)item.data).filterOptionStyle == 5
                && ((K3OptionData.K3FilterOption)item.data).filterOptionValues != null
                && !((K3OptionData.K3FilterOption)item.data).filterOptionValues.isEmpty()
                && ((K3OptionData.K3FilterOption)item.data).supportMultiChoice == 1 ){
            HashMap<String, Object> temp = new HashMap<>();
            ArrayList<String> filterCodeList = new ArrayList<>();
            ArrayList<Object> filterNameList = new ArrayList<>();
            ArrayList<Object> bizIdList = new ArrayList<>();
            if(item.data instanceof K3OptionData.K3FilterOption && ((K3OptionData.K3FilterOption)item.data).filterOptionValues != null){
                List<K3OptionData.K3FilterOptionValue> optionValues = ((K3OptionData.K3FilterOption)item.data).filterOptionValues;
                for(K3OptionData.K3FilterOptionValue optionValue : optionValues){
                    if(optionValue.isSelected){
                        filterCodeList.add(optionValue.filterId);
                        filterNameList.add(optionValue.filterDisplayName != null ? optionValue.filterDisplayName : optionValue.filterOptionText);
                        // The three lists grow together for each selected option, so index i
                        // refers to the same option in all of them. A missing bizId becomes an
                        // empty string so bizId_list stays aligned.
                        bizIdList.add(optionValue.bizId != null ? optionValue.bizId : "");
                    }
                }
            }
            temp.put("filter_code_list", filterCodeList);
            temp.put("filter_name_list", filterNameList);
            temp.put("bizId_list", bizIdList);
            lx.putAll(temp);
        }
        // Any filter option gets its source code and name; the name falls back to the option text
        // when no display name is set.
        if(item != null && item.data instanceof K3OptionData.K3FilterOption) {
            lx.put("source_filter_code", ((K3OptionData.K3FilterOption) item.data).filterOptionId);
            lx.put("source_filter_name", ((K3OptionData.K3FilterOption) item.data).filterDisplayName != null
                    ? ((K3OptionData.K3FilterOption) item.data).filterDisplayName : ((K3OptionData.K3FilterOption) item.data).filterOptionText);
        }
        return lx;
    }

    /**
     * A null item returns a map with no keys. Any other item always gets both list keys, possibly
     * empty, filled group by group in list order, with each selected option's display name or,
     * failing that, its option text.
     */
    public static HashMap<String, Object> buildSelectedFilterParams(PanelItemVo item) {
        HashMap<String, Object> result = new HashMap<>();
        ArrayList<String> filterCodeList = new ArrayList<>();
        ArrayList<Object> filterNameList = new ArrayList<>();

        if(item == null){
            return result;
        }
        if(item.data instanceof K3OptionData.K3FilterOption && ((K3OptionData.K3FilterOption)item.data).groupFilterOptions != null){
            List<K3OptionData.K3GroupFilterOption> groupOptions = ((K3OptionData.K3FilterOption)item.data).groupFilterOptions;
            for(K3OptionData.K3GroupFilterOption groupOption : groupOptions) {
                if(groupOption.groupFilterOptionValues != null){
                    List<K3OptionData.K3FilterOptionValue> optionValues = groupOption.groupFilterOptionValues;
                    for(K3OptionData.K3FilterOptionValue optionValue : optionValues){
                        if(optionValue.isSelected){
                            filterCodeList.add(optionValue.filterId);
                            filterNameList.add(optionValue.filterDisplayName != null ? optionValue.filterDisplayName : optionValue.filterOptionText);
                        }
                    }
                }
            }
        }
        result.put("filter_code_list", filterCodeList);
        result.put("filter_name_list", filterNameList);
        return result;
    }

    /**
     * Counts selected options in panelItem's data, but only when itemVo has a positive filter type
     * and panelItem holds filter data; otherwise it returns 0.
     */
    public static int countSelectedOptions(PanelItemVo itemVo, PanelItemVo panelItem) {
        int result = 0;
        int type = getFilterType(itemVo);
        if(type <= 0 || panelItem == null || !(panelItem.data instanceof K3OptionData.K3FilterOption)){
            return result;
        }
        K3OptionData.K3FilterOption filterOption = (K3OptionData.K3FilterOption) panelItem.data;
        // Non-empty groups take precedence, and the flat list is counted only when there are no
        // groups.
        if (filterOption.groupFilterOptions != null && !filterOption.groupFilterOptions.isEmpty()) {
            for (K3OptionData.K3GroupFilterOption groupOption : filterOption.groupFilterOptions) {
                if(groupOption.groupFilterOptionValues == null){
                    continue;
                }
                for (int i = 0; i < groupOption.groupFilterOptionValues.size(); i++) {
                    K3OptionData.K3FilterOptionValue optionValue = groupOption.groupFilterOptionValues.get(i);
                    if(optionValue == null){
                        continue;
                    }
                    // For style 4 the last option's selection is not counted. For example, values
                    // [selected, unselected, selected] count 1, while any other style counts 2.
                    if(groupOption.groupOptionStyle == 4){
                        if (optionValue.isSelected && i != groupOption.groupFilterOptionValues.size() - 1) {
                            result++;
                        }
                    }else{
                        if (optionValue.isSelected) {
                            result++;
                        }
                    }
                }
            }
        }else if(filterOption.filterOptionValues != null){
            for(int i = 0; i < filterOption.filterOptionValues.size(); i++) {
                K3OptionData.K3FilterOptionValue optionValue = filterOption.filterOptionValues.get(i);
                if(optionValue == null){
                    continue;
                }
                // The same style 4 rule applies to a flat list: the final entry never adds to the
                // count.
                if(filterOption.filterOptionStyle.intValue() == 4){
                    if (optionValue.isSelected && i != filterOption.filterOptionValues.size() - 1) {
                        result++;
                    }
                }else{
                    if (optionValue.isSelected) {
                        result++;
                    }
                }
            }
        }
        return result;
    }

    public static class IFilterPanelOptionDataTypeAdapter implements JsonSerializer<OptionItem>, JsonDeserializer<OptionItem> {
        @Override
        public OptionItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Returns null for non-object JSON, a missing tag, an unknown class, a class that is
            // not an OptionItem, or a parse failure. The two failure cases also print a message to
            // standard error.
            if (json.isJsonObject()) {
                Gson gson = GsonUtil.getGson();
                String type = null;
                if (json.getAsJsonObject().has("@type")) {
                    type = json.getAsJsonObject().get("@type").getAsString();
                }
                if (type != null) {
                    Class<?> actualClass = null;
                    try {
                        // The class is loaded by name and used only if it is an OptionItem
                        // subtype, so a tag naming any other class produces null.
                        actualClass = Class.forName(type);
                        if (OptionItem.class.isAssignableFrom(actualClass)) {
                            return gson.fromJson(json, (Class<? extends OptionItem>) actualClass);
                        }
                    } catch (ClassNotFoundException e) {
                        System.err.println("Class not found: " + type);
                        return null;
                    } catch (Exception e) {
                        System.err.println("Failed to deserialize with type info: " + e.getMessage());
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(OptionItem src, Type typeOfSrc, JsonSerializationContext context) {
            Gson originalGson = GsonUtil.getGson();
            JsonElement jsonElement = originalGson.toJsonTree(src);
            if (jsonElement.isJsonObject()) {
                jsonElement.getAsJsonObject().addProperty("@type", src.getClass().getName());
            }
            return jsonElement;
        }
    }
}
