/*
 * Drives the filter bar. updateData stores option data and panel items in filterState, sets up the
 * group multi-select entrance, and installs a click listener that routes taps into
 * onFilterItemClick. A click flips or moves the selection inside the tapped item's option list and
 * records popup state. When a selection changed, it calls notifySelectedOptions, which builds
 * FeedOptions and filter params from filterState and hands them to the external listener.
 * refreshFilterBar redraws the non-group items and recomputes the entrance highlight from the
 * group values. setListener should run first; with no listener, clicks still change the options
 * but nothing is applied outside.
 */
package com.sankuai.sailor.homepage.view.k3filterbar;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.LogUtils;
import com.sankuai.globalpay.service.ui.dialog.ActionClickListener;
import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.FilterPanelAdapter;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.FilterBarReporter;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;
import com.sankuai.sailor.homepage.view.k3filterbar.data.FilterBarState;
import com.sankuai.sailor.homepage.view.k3filterbar.data.FilterOptionsProcessor;
import com.sankuai.sailor.homepage.view.k3filterbar.data.LxFilterParams;
import com.sankuai.sailor.homepage.view.k3filterbar.data.SelectionStatusHelper;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// K3FilterBar 的状态与行为控制类
public final class K3FilterBarPresenter {
    // 内聚的状态类，管理Filter Bar的数据和状态
    public final FilterBarState filterState = new FilterBarState();
    /**
     * Taken from the listener in setListener and used for the group-entrance and filter-bar view
     * reports; it stays null until setListener runs.
     */
    public LxReportSourceModel reportSourceModel;
    /**
     * Optional external adapter; every use of it in this class is null-checked.
     */
    @Nullable
    public FilterPanelAdapter listener;
    // 是否已执行预拉取
    public boolean prefetched = false;
    // 是否已上报多选入口埋点
    public boolean multiFilterReported = false;
    public final K3FilterBarView view;
    /**
     * Key of the last data set; updateData compares each new key with it to decide whether the
     * list scrolls back to the start.
     */
    public String lastFilterKey;

    public K3FilterBarPresenter(K3FilterBarView view) {
        this.view = view;
    }

    /**
     * isFromMultiBar is true for taps coming through the group multi-select entrance. In that case
     * the list is not rescrolled or refreshed, and the entrance gets the selected background
     * instead.
     */
    public final void onFilterItemClick(PanelItemVo panelItem, int position, boolean isFromMultiBar) {

        if (panelItem == null) {
            LogUtils.warn("K3FilterBar", "Filter item clicked: panelItem is null, position: " + position);
            return;
        }
        // When a listener exists but isFilterChanged returns false, the click is dropped before
        // any option, state or report is touched.
        if (listener != null && !listener.isFilterChanged()) {
            LogUtils.warn("K3FilterBar", " Filter item clicked: canFilterClick false, return");
            return;
        }

        // 通知外部点击
        if (listener != null) {
            listener.onItemClicked(panelItem, position);
        }
        LogUtils.info("K3FilterBar", "Filter item clicked: type=" + panelItem.type + ", position=" + position);
        // Becomes true only when the click itself changed a selection that must be applied at
        // once, rather than through a popup.
        boolean shouldCallback = false;
        try {
            // Decides whether the group options list replaces the flat value list in the filter
            // branch below.
            boolean isGroupMultiChoice = K3FilterBarUtils.isGroupMultiChoice(panelItem);
            List<?> options = null;

            K3OptionData.K3FilterOptionValue selectedOptionValue = null;
            // 排序
            if (panelItem.type == 0 &&
                    panelItem.data instanceof K3OptionData.K3SortFilterOptions) {
                K3OptionData.K3SortFilterOptions options1 = (K3OptionData.K3SortFilterOptions) panelItem.data;
                options = options1.sortOptionValues;
                if (options != null && !options.isEmpty()) {
                    K3OptionData.K3SortFilterItem selectedSortOption = null;
                    for (Object option : options) {
                        if (option instanceof K3OptionData.K3SortFilterItem) {
                            K3OptionData.K3SortFilterItem sortOption = (K3OptionData.K3SortFilterItem) option;
                            if (sortOption.isSelected) {
                                selectedSortOption = sortOption;
                                break;
                            }
                        }
                    }
                    // 如果没有选中的选项，默认选择第一个
                    if (selectedSortOption == null) {
                        if (options.size() > 0 && options.get(0) instanceof K3OptionData.K3SortFilterItem) {
                            selectedSortOption = (K3OptionData.K3SortFilterItem) options.get(0);
                        }
                    }
                    // 只有一个选项时，切换选中状态并触发回调
                    if (options.size() == 1 && selectedSortOption != null) {
                        selectedSortOption.isSelected = !selectedSortOption.isSelected;
                        shouldCallback = true;
                    }
                }
            }
            // 筛选
            else if (panelItem.data instanceof K3OptionData.K3FilterOption) {
                K3OptionData.K3FilterOption filterOption =
                        (K3OptionData.K3FilterOption) panelItem.data;
                // Elements that are not K3FilterOptionValue are skipped by the instanceof checks
                // below, so selectedOptionValue can remain null.
                options = filterOption.filterOptionValues;
                // 分组多选时使用分组选项
                if (isGroupMultiChoice) {
                    options = filterOption.groupFilterOptions;
                }
                if (options != null && !options.isEmpty()) {
                    for (Object option : options) {
                        if (option instanceof K3OptionData.K3FilterOptionValue) {
                            K3OptionData.K3FilterOptionValue value = (K3OptionData.K3FilterOptionValue) option;
                            if (value.isSelected) {
                                selectedOptionValue = value;
                                break;
                            }
                        }
                    }
                    // 如果没有选中的选项，默认选择第一个
                    if (selectedOptionValue == null && !options.isEmpty()) {
                        if (options.get(0) instanceof K3OptionData.K3FilterOptionValue) {
                            selectedOptionValue = (K3OptionData.K3FilterOptionValue) options.get(0);
                        }
                    }
                    // 1、选项数量等于1 && 非分组
                    boolean optionSizeEqualsOne1ButNotGroup = options.size() == 1 && !isGroupMultiChoice;
                    // 2、选项数量大于1 && filterOptionStyle 为 3
                    boolean optionSizeBiggerThen1AndIsMultiChoice = options.size() > 1 && filterOption.filterOptionStyle == 3;
                    // 3、需要触发回调
                    shouldCallback = (optionSizeEqualsOne1ButNotGroup && selectedOptionValue != null)
                            || optionSizeBiggerThen1AndIsMultiChoice;

                    if (optionSizeEqualsOne1ButNotGroup) {
                        // 反选
                        if (selectedOptionValue != null) {
                            selectedOptionValue.isSelected = !selectedOptionValue.isSelected;
                        }
                    }
                    else if (optionSizeBiggerThen1AndIsMultiChoice) {
                        // 先取消当前选中项
                        if (selectedOptionValue != null) {
                            selectedOptionValue.isSelected = false;
                        }
                        // 选中 tileInnerIndex 对应的项
                        if (panelItem.tileInnerIndex >= 0 && panelItem.tileInnerIndex < options.size()) {
                            Object innerValue = options.get(panelItem.tileInnerIndex);
                            if (innerValue instanceof K3OptionData.K3FilterOptionValue) {
                                ((K3OptionData.K3FilterOptionValue) innerValue).isSelected = true;
                            }
                        }
                    }
                }
            }
            // Precedence makes this (options non-null and larger than 1) or grouped. It and the
            // style-3 flag feed updatePopupState together with the position and the entry source.
            boolean optionDataMultiChoice = options != null && options.size() > 1 || isGroupMultiChoice;
            boolean optionDataMultiStyle = options != null && options.size() > 1
                    && panelItem.data instanceof K3OptionData.K3FilterOption
                    && ((K3OptionData.K3FilterOption) panelItem.data).filterOptionStyle == 3;
            filterState.updatePopupState(position, optionDataMultiStyle, optionDataMultiChoice, isFromMultiBar);

            // The panel click report goes out with shouldCallback before the options are applied.
            FilterBarReporter.reportPanelClickWithRefresh(panelItem, shouldCallback);
            if (shouldCallback) {
                // Passing true makes notifySelectedOptions first copy the selected and unselected
                // ids into filterState.
                notifySelectedOptions(panelItem, true);
            }
        } catch (Exception e) {
            LogUtils.error("K3FilterBar", "Failed to handle filter item click", e);
            // Returning here means a failure in the selection step also skips the scroll, refresh
            // and popup handling below.
            return;
        }
        try {
            // A tap on a list item scrolls toward it only when a listener is set. The refresh
            // keeps the current scroll position.
            if (!isFromMultiBar) {
                if (listener != null) {
                    view.scrollToSelectedItem(position);
                }
                refreshFilterBar(false);
            } else {
                view.getMultiFilterView().setBackgroundResource(DrawableIds.filter_bar_item_selected);
            }

            if (listener != null) {
                // Items with showPopupView open a popup through the listener, with a PopupCallback
                // bound to this presenter. Any other item makes the listener clear its selection.
                if (panelItem.showPopupView) {
                    listener.onSubItemSelected(panelItem, new PopupCallback(this), reportSourceModel);
                } else {
                    listener.clearSelection();
                }
            } else {
                LogUtils.debug("K3FilterBar", "updateOptionsPopupVisible: popupView is null or item is null");
            }

            LogUtils.info("K3FilterBar", "onSelectedOptionsCallback shouldCallback: " + shouldCallback);
        } catch (Exception e) {
            LogUtils.error("K3FilterBar", "Failed to handle filter item click", e);
        }
    }

    /**
     * Applies the item's current selection. With refreshState false, filterState is not rewritten
     * from the item, as PopupCallback does for popup type 0. Errors are logged and reported to the
     * listener through onOptionSelected with the exception message.
     */
    public final void notifySelectedOptions(@Nullable PanelItemVo panelItem, boolean refreshState) {
        if (panelItem == null) {
            LogUtils.warn("K3FilterBar", "onSelectedOptionsCallback: panelItem or selectedItem is null");
            return;
        }
        LogUtils.info("K3FilterBar", "onSelectedOptionsCallback: type=" + panelItem.type);

        try {
            if (refreshState) {
                filterState.applySelectedValues(buildSelectedParams(panelItem));
            }
            // Runs after the optional state update, so both builders read filterState as just
            // changed.
            FeedOptions outerOption = FilterOptionsProcessor.processSelectedOptions(panelItem, filterState.getPanelItems());
            LxFilterParams params = FilterOptionsProcessor.buildLxFilterParams(filterState.getOptionData());

            if (listener != null) {
                listener.applyFilterOptions(panelItem, outerOption, params);
            }
        } catch (Exception e) {
            LogUtils.error("K3FilterBar", "Failed to handle selected options callback", e);
            if (listener != null) {
                listener.onOptionSelected(panelItem, e.getMessage());
            }
        }
    }

    /**
     * Sorts every filter id of a filter option, from the flat values first and then each group's
     * values, into "selected" and "unSelected" lists. Sort items or other data give two empty
     * lists. Example: flat A selected, B not, and group value C selected give selected [A, C] and
     * unSelected [B]. Repeated ids stay repeated.
     */
    public static HashMap buildSelectedParams(PanelItemVo panelItem) {
        List<String> selected = new ArrayList<>();
        List<String> unSelected = new ArrayList<>();
        HashMap<String, List<String>> params = new HashMap<>();

        if (panelItem.data instanceof K3OptionData.K3FilterOption) {
            K3OptionData.K3FilterOption filterOption = (K3OptionData.K3FilterOption) panelItem.data;
            if (filterOption.filterOptionValues != null && !filterOption.filterOptionValues.isEmpty()) {
                for (K3OptionData.K3FilterOptionValue value : filterOption.filterOptionValues) {
                    if (value.isSelected) {
                        selected.add(value.filterId);
                    } else {
                        unSelected.add(value.filterId);
                    }
                }
            }
            if (filterOption.groupFilterOptions != null) {
                for (K3OptionData.K3GroupFilterOption groupFilterOption : filterOption.groupFilterOptions) {
                    if (groupFilterOption.groupFilterOptionValues != null) {
                        for (K3OptionData.K3FilterOptionValue groupFilterOptionValue : groupFilterOption.groupFilterOptionValues) {
                            if (groupFilterOptionValue.isSelected) {
                                selected.add(groupFilterOptionValue.filterId);
                            } else {
                                unSelected.add(groupFilterOptionValue.filterId);
                            }
                        }
                    }
                }
            }
        }

        params.put("selected", selected);
        params.put("unSelected", unSelected);
        return params;
    }

    /**
     * 刷新筛选栏，根据新配置
     */
    public final void refreshFilterBar(boolean scrollReset) {
        // The list shows only non-group items; the group option is represented by the separate
        // entrance view.
        view.update(scrollReset, filterState.getNonGroupItems());

        // The highlight is recomputed only while the bar is VISIBLE and a group option exists;
        // otherwise the entrance keeps its current background.
        if (view.getVisibility() == View.VISIBLE &&
                filterState.findGroupFilterOption() != null) {
            boolean hasGroupSelectedChanged = false;
            for (K3OptionData.K3GroupFilterOption groupFilterOption : filterState.findGroupFilterOption().groupFilterOptions) {
                // Each group's values are walked from last to first, and the flag stays true once
                // set. For style 4, a selected last value does not count. Example: with [X, Y, Z]
                // and only Z selected, the entrance stays normal, while X or Y selected highlights
                // it. Any other style highlights on any selected value.
                for (int indexPositions = groupFilterOption.groupFilterOptionValues.size() - 1; indexPositions >= 0; indexPositions--) {
                    K3OptionData.K3FilterOptionValue groupFilterOptionValue = groupFilterOption.groupFilterOptionValues.get(indexPositions);
                    // groupOptionStyle 为 4 时最后一项不参与高亮计算
                    if (4 == groupFilterOption.groupOptionStyle) {
                        if (groupFilterOptionValue.isSelected &&
                                indexPositions != groupFilterOption.groupFilterOptionValues.size() - 1) {
                            hasGroupSelectedChanged = true;
                            break;
                        }
                    } else {
                        if (groupFilterOptionValue.isSelected) {
                            hasGroupSelectedChanged = true;
                            break;
                        }
                    }
                }
            }
            view.getMultiFilterView().setBackgroundResource(hasGroupSelectedChanged ? DrawableIds.filter_bar_item_selected : DrawableIds.filter_bar_item_normal);
        }
    }

    /**
     * 更新数据，由外部参与投喂data
     *
     * @param data        筛选配置数据
     * @param panels      K3PanelItem转换后的列表
     * @param key         数据标识，变化时滚动回起始位置
     * @param feedOptions 用于初始化选择状态的选项
     */
    public final void updateData(K3OptionData data, List<PanelItemVo> panels, String key, FeedOptions
            feedOptions) {
        // scrollReset is true only when the key differs from the stored one; TextUtils.equals
        // treats two nulls as equal. The key is stored even when the data below turns out to be
        // unusable.
        boolean scrollReset = false;
        if (!TextUtils.equals(lastFilterKey, key)) {
            lastFilterKey = key;
            scrollReset = true;
        }
        try {
            // Null data and an empty panel list both clear the state and redraw an empty bar
            // without a scroll reset.
            if (data == null) {
                LogUtils.warn("K3FilterBar", "Invalid option data, using empty filter bar");
                filterState.clear();
                refreshFilterBar(false);
                return;
            }

            // 初始化选择状态
            if (feedOptions != null) {
                // The selection from feedOptions is written into data before setData stores it, so
                // the first draw already shows it.
                SelectionStatusHelper.initSelectedStatus(data, feedOptions);
            }


            // A null panels list throws here and ends in the catch block, which also clears the
            // bar.
            if (panels.isEmpty()) {
                LogUtils.warn("K3FilterBar", "No panel items generated, hiding filter bar");
                filterState.clear();
                refreshFilterBar(false);
                return;
            }
            // Exposure tracking and the adapter's reported set are cleared before the new items
            // arrive, so exposures are counted again for the new data.
            view.resetRecyclerProcessor();
            filterState.setData(data, panels);
            // 配置对应的多选区域
            if (filterState.findGroupFilterIndex() > -1) {
                view.addMultiFilterView();
                if (!multiFilterReported) {
                    // 上报多选入口埋点
                    HashMap vcParams = FilterBarReporter.buildFilterBarParams(filterState.findGroupFilterVo(), -999);
                    LxStatisticsReporter.createReportBuilder(reportSourceModel).reportGroupFilterCheckView(vcParams);
                    multiFilterReported = true;
                }
                view.loadMultiImage(filterState.findGroupFilterOption().unselectedFilterPicUrl);

                view.getMultiFilterView().setOnClickListener(new ActionClickListener(this, 1));
            } else {
                view.removeMultiFilterView();
            }
            // The flag makes the filter-bar view report run only on the first update that reaches
            // this point, handed to ThreadUtils.execute instead of running inline.
            if (!prefetched) {
                prefetched = true;
                // 仅执行一次预拉取
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        LxStatisticsReporter.createReportBuilder(reportSourceModel).reportFilterBarView();
                    }
                });
            }

            // The refresh runs after setData and the entrance setup, so the highlight reads the
            // new group values.
            refreshFilterBar(scrollReset);
            // 设置点击监听器
            view.setOnFilterItemClickListener(new K3FilterBarView.OnFilterItemClickListener() {
                @Override
                public void onItemClick(PanelItemVo item, int position) {
                    onFilterItemClick(item, position, false);
                }
            });
            LogUtils.info("K3FilterBar", "Filter bar updated with items size: " + panels.size());
        } catch (Exception e) {
            // Any failure while applying the data leaves an empty bar rather than partly set
            // state.
            LogUtils.error("K3FilterBar", "Failed to update filter bar data", e);
            filterState.clear();
            refreshFilterBar(false);
        }
    }

    /**
     * 设置外部监听器
     */
    public final void setListener(FilterPanelAdapter listener) {
        this.listener = listener;
        this.reportSourceModel = listener.getReportSourceModel();
        view.setLxReportSourceModel(reportSourceModel);
    }
}
