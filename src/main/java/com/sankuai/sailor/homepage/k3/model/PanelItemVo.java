/*
 * View data for one item of the option panel: its icons and text, a type code, the OptionItem it
 * shows, and display state such as selection, fold styles, margin and reporting flags. Every field
 * is public and non-final, so any holder can change it in place.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class PanelItemVo {
    @Nullable
    public String leftIconUrl;
    @Nullable
    public String itemIconUrl;
    @Nullable
    public String itemText;

    public int type;
    public OptionItem data;
    public boolean isDropdownStyle;
    public boolean isSelected;
    public boolean isAll;
    public boolean isSortDefault;
    public ContainerStyle containerStyle;
    public TextStyle titleStyle;
    public int endArrowResourceID = -1;
    public int marginStart;
    public int filterOptionRefreshTag;
    public boolean hasLxViewReport;
    public int tileInnerIndex;
    public boolean hitGoldenStrategy;

    public boolean showPopupView;

    /**
     * Apart from the BUTTON_NORMAL and TITLE_NORMAL styles, only hitGoldenStrategy starts true;
     * every other boolean starts false. The other ints start at 0, except endArrowResourceID,
     * which starts at -1.
     */
    public PanelItemVo(int type, OptionItem data) {
        this.type = type;
        this.data = data;
        isDropdownStyle = false;
        isSelected = false;
        isAll = false;
        isSortDefault = false;
        marginStart = 0;
        hitGoldenStrategy = true;
        containerStyle = ContainerStyle.BUTTON_NORMAL;
        titleStyle = TextStyle.TITLE_NORMAL;
    }

    @Keep
    public enum ContainerStyle {
        FILTER_MULTI_SELECTED,
        FILTER_MULTI_FOLD,
        SORT_MULTI_SELECTED,
        SORT_MULTI_FOLD,
        BUTTON_SELECTED,
        BUTTON_NORMAL
    }

    @Keep
    public enum TextStyle {
        TITLE_SELECTED,
        TITLE_FOLD,
        TITLE_NORMAL
    }
}
