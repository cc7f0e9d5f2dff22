/*
 * Holds the filter bar's option data and its list of panel items, which setData sets together and
 * clear drops, and answers queries over that list. An item counts as the group filter when its
 * data is a K3FilterOption whose groupFilterStyle equals 2. The find methods return the first such
 * item, its option or its index, and getNonGroupItems returns every other item.
 * applySelectedValues writes selection flags into the option values of the shared items, and
 * updatePopupState sets each item's showPopupView flag so that only the target item in the list it
 * walks can stay open.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.data;

import androidx.annotation.Nullable;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOption;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3FilterOptionValue;
import com.sankuai.sailor.homepage.k3.model.K3OptionData.K3GroupFilterOption;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FilterBarState {

    /**
     * Raw option data kept alongside the items; here it is only set, cleared and returned.
     */
    @Nullable
    public K3OptionData optionData;
    /**
     * The items the bar shows; each query below walks this list in order, and the update methods
     * change its elements in place.
     */
    @Nullable
    public List<PanelItemVo> panelItems;

    public final void clear() {
        optionData = null;
        panelItems = null;
    }

    @Nullable
    public final K3OptionData getOptionData() {
        return optionData;
    }

    @Nullable
    public final List<PanelItemVo> getPanelItems() {
        return panelItems;
    }

    /**
     * Always returns a new list, which is empty when panelItems is null or empty. It keeps, in
     * order, items whose data is not a K3FilterOption or whose groupFilterStyle is null or not 2.
     * For example, styles [1, 2, null] keep the first and third items.
     */
    public final ArrayList getNonGroupItems() {
        ArrayList nonGroupItemList = new ArrayList<PanelItemVo>();
        if (panelItems != null && !panelItems.isEmpty()) {
            for (int i = 0; i < panelItems.size(); i++) {
                if (panelItems.get(i).data instanceof K3FilterOption &&
                        ((K3FilterOption) panelItems.get(i).data).groupFilterStyle != null &&
                        ((K3FilterOption) panelItems.get(i).data).groupFilterStyle.intValue() == 2) {
                    // 找到了，不添加
                } else {
                    nonGroupItemList.add(panelItems.get(i));
                }
            }
        }
        return nonGroupItemList;
    }

    public final void setData(K3OptionData optionData, List<PanelItemVo> panelItems) {
        this.optionData = optionData;
        this.panelItems = panelItems;
    }

    /**
     * Only the first item with style 2 is returned, and any later ones are ignored; null means no
     * item matched.
     */
    public final PanelItemVo findGroupFilterVo() {
        if (panelItems == null || panelItems.isEmpty()) {
            return null;
        }
        for (int i = 0; i < panelItems.size(); i++) {
            if (panelItems.get(i).data instanceof K3FilterOption) {
                if (((K3FilterOption) panelItems.get(i).data).groupFilterStyle != null && ((K3FilterOption) panelItems.get(i).data).groupFilterStyle.intValue() == 2) {
                    return panelItems.get(i);
                }
            }
        }
        return null;
    }

    public final K3FilterOption findGroupFilterOption() {
        if (panelItems == null || panelItems.isEmpty()) {
            return null;
        }
        for (int i = 0; i < panelItems.size(); i++) {
            if (panelItems.get(i).data instanceof K3FilterOption) {
                if (((K3FilterOption) panelItems.get(i).data).groupFilterStyle != null && ((K3FilterOption) panelItems.get(i).data).groupFilterStyle.intValue() == 2) {
                    return (K3FilterOption) panelItems.get(i).data;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 for a null or empty list or when nothing matches. The index refers to panelItems,
     * not to the filtered list from getNonGroupItems.
     */
    public final int findGroupFilterIndex() {
        if (panelItems == null || panelItems.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < panelItems.size(); i++) {
            if (panelItems.get(i).data instanceof K3FilterOption) {
                if (((K3FilterOption) panelItems.get(i).data).groupFilterStyle != null && ((K3FilterOption) panelItems.get(i).data).groupFilterStyle.intValue() == 2) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Reads the "selected" and "unSelected" keys. Either key may be missing, and then that half of
     * the update is skipped, but the map itself is dereferenced at once and must not be null.
     */
    public final void applySelectedValues(HashMap<String, List<String>> selectedUnSelectedValues) {
        List<String> selectedValues = selectedUnSelectedValues.get("selected");
        List<String> unSelectedValues = selectedUnSelectedValues.get("unSelected");
        if (panelItems == null || panelItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < panelItems.size(); i++) {
            PanelItemVo itemVo = panelItems.get(i);
            if (itemVo.data instanceof K3FilterOption) {
                K3FilterOption option = (K3FilterOption) panelItems.get(i).data;
                if(option.groupFilterOptions != null){
                    for(K3GroupFilterOption groupFilterOption : option.groupFilterOptions){
                        if(groupFilterOption.groupFilterOptionValues != null){
                            // The unselected check runs after the selected check, so an id found
                            // in both lists ends up unselected.
                            for(K3FilterOptionValue value : groupFilterOption.groupFilterOptionValues){
                                if(selectedValues != null){
                                    if(selectedValues.contains(value.filterId)){
                                        value.isSelected = true;
                                    }
                                }
                                if(unSelectedValues != null){
                                    if(unSelectedValues.contains(value.filterId)){
                                        value.isSelected = false;
                                    }
                                }
                            }
                        }
                    }
                }
                    // Plain option values get the same treatment whether or not the option also
                    // has group options.
                    if(option.filterOptionValues != null){
                        for(K3FilterOptionValue value : option.filterOptionValues){
                            if(selectedValues != null){
                                if(selectedValues.contains(value.filterId)){
                                    value.isSelected = true;
                                }
                            }
                            if(unSelectedValues != null){
                                if(unSelectedValues.contains(value.filterId)){
                                    value.isSelected = false;
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * With hideOthers false the walk uses getNonGroupItems, so targetPosition indexes that
     * filtered list and group items keep their flag. With hideOthers true it indexes panelItems
     * directly.
     */
    public final void updatePopupState(int targetPosition, boolean includeGroup, boolean show, boolean hideOthers) {
        List<PanelItemVo> items = hideOthers ? panelItems : getNonGroupItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            PanelItemVo item = items.get(i);
            if (i == targetPosition) {
                // The target closes if it was already open or includeGroup is set, and otherwise
                // takes show. For example, with the flag false, includeGroup false and show true,
                // the flag becomes true, and a second identical call sets it back to false, so
                // repeated calls toggle it.
                item.showPopupView = (item.showPopupView || includeGroup) ? false : show;
            } else {
                // Every other item in the walked list is closed, so only the target can be open
                // afterwards.
                item.showPopupView = false;
            }
        }
    }
}
