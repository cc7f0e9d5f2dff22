/*
 * Empty marker type that lets PanelItemVo.data hold a K3FilterOption or a K3SortFilterOptions.
 */
package com.sankuai.sailor.homepage.k3.model;

public interface OptionItem {
}
