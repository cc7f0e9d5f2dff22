/*
 * Shows a filter or sort panel that slides up from the bottom over a dimmed background, and
 * reports what the user picks. show() rebuilds the children: the background goes at index 0 and
 * the panel at index 1. The panel holds a header and then a body chosen by the option style: a
 * slider (showType 2), an image grid (showType 3) or a RecyclerView list (showType 1). When the
 * filter type is above zero it also adds a Clear/Apply bar. Checkbox clicks, slider moves and
 * Clear write the isSelected flags of subPanelItem, the item from K3FilterBarUtils.copyPanelItem.
 * Apply passes that item to selectionListener through onSelectedItem and then calls hidePanel().
 * refreshContent and resetFilterSelection branch on showType, and the exposure tracker calls back
 * into onItemExposed.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.log.AppServiceAdapter;
import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.base.statistics.DiscoveryTraceParams;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.ColorRes;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarUtils;
import com.sankuai.sailor.homepage.view.k3filterbar.PopupCallback;
import com.sankuai.sailor.homepage.view.k3filterbar.data.ExposureReporter;
import com.sankuai.sailor.homepage.view.k3filterbar.window.image.ImageSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As the ExposureListener, it lets the scrollHelper tracker route list exposures back here.
 * hidePanel relies on show() having placed the dim background at child 0 and the sliding panel at
 * child 1.
 */
public class K3FilterBarPanelView extends FrameLayout implements ExposureReporter.ExposureListener {
    /**
     * 筛选菜单最小高度比例：30%
     */
    public static final int minPanelHeight = (int) (0.3 * c1.d(SecurityHelper.getContext()));
    /**
     * 筛选菜单最大高度比例：70%
     */
    public static final int maxPanelHeight = (int) (0.7 * c1.d(SecurityHelper.getContext()));

    /**
     * Assigned only when show() builds a list body. onItemExposed, refreshContent and
     * resetFilterSelection null-check it before use.
     */
    public RecyclerView recyclerView;
    /**
     * Assigned only for option style 4.
     */
    public K3FilterBarSlider slider;
    /**
     * Assigned only for option style 5.
     */
    public ImageSelectView imageSelectView;
    /**
     * Report context given to LxStatisticsReporter.createReportBuilder for every click and view
     * event here. It is set by show() or setLxReportSourceModel, and buildFilterReportParams
     * accepts it being null.
     */
    public LxReportSourceModel lxReportSourceModel;

    /**
     * The item currently shown. show() sets its showPopupView flag to true and hidePanel() sets it
     * back to false. The header text, the filter type and the choice of body all come from it.
     */
    @Nullable
    public PanelItemVo panelItem;
    /**
     * Stays null unless the shown item's filter type is above zero. Checkbox clicks, slider
     * changes and Clear edit this item's values, and Apply hands it on, so panelItem itself is not
     * written by those paths.
     */
    @Nullable
    public PanelItemVo subPanelItem;
    /**
     * Receives onPopupSelected from onSelectedItem. Nothing is sent when it is null.
     */
    public PopupCallback selectionListener;

    /**
     * The Clear button. It is set only when the bottom bar is built, and
     * updateCheckboxBottomButtons does nothing while either button is null.
     */
    public TextView startBottomButton;
    /**
     * The Apply button, found in the same bottom bar.
     */
    public TextView endBottomButton;
    /**
     * Nothing here sets it back to false, so the two button view events are sent at most once per
     * view instance, across all show() calls.
     */
    public boolean statisticsReported = false;
    /**
     * 用于追踪当前 filter 展示类型：1：列表类型；2：slider；3：选择照片
     */
    public int showType = 0; // 默认值

    /**
     * Reset on every show() and hide, so exposure counting starts again for each opening. It is
     * attached only to list bodies.
     */
    public final ExposureReporter scrollHelper = new ExposureReporter(this);

    /**
     * Like the other constructors, it builds no content; everything is created in show().
     */
    public K3FilterBarPanelView(@NonNull Context context) {
        super(context);
    }

    public K3FilterBarPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public K3FilterBarPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears every selection in subPanelItem, both the nested group values and the flat values,
     * then sends a click report with button_name 1. It then redraws the buttons and the body for
     * the current showType. It does nothing when the filter type is not above zero or the data is
     * not a K3FilterOption.
     */
    public static void resetFilterSelection(K3FilterBarPanelView k3FilterBarPanelView) {
        PanelItemVo resetPanelItem = k3FilterBarPanelView.subPanelItem;
        if (K3FilterBarUtils.getFilterType(resetPanelItem) > 0 && resetPanelItem.data instanceof K3OptionData.K3FilterOption) {
            K3OptionData.K3FilterOption filterOption = (K3OptionData.K3FilterOption) resetPanelItem.data;

            // Null group lists are skipped. In the flat list below, null entries are skipped too.
            if (filterOption.groupFilterOptions != null) {
                for (K3OptionData.K3GroupFilterOption groupFilterOption : filterOption.groupFilterOptions) {
                    if (groupFilterOption.groupFilterOptionValues != null) {
                        for (K3OptionData.K3FilterOptionValue filterOptionValue : groupFilterOption.groupFilterOptionValues) {
                            filterOptionValue.isSelected = false;
                        }
                    }
                }
            }

            if (filterOption.filterOptionValues != null) {
                for (K3OptionData.K3FilterOptionValue optionValue : filterOption.filterOptionValues) {
                    if (optionValue == null) {
                        continue;
                    }
                    optionValue.isSelected = false;
                }
            }
            LxStatisticsReporter.ReportBuilder builder = LxStatisticsReporter.createReportBuilder(k3FilterBarPanelView.lxReportSourceModel);
            HashMap<String, Object> p = K3FilterBarUtils.buildLxParams(resetPanelItem);
            // The params are copied so that adding button_name does not change the map returned by
            // buildLxParams.
            HashMap<String, Object> params = new HashMap<>(p);
            params.put("button_name", 1);
            builder.reportGroupFilterCheckClick(params);
            // The count is now zero, so this turns Clear off and restores the unselected Apply
            // text before the body redraws.
            k3FilterBarPanelView.updateCheckboxBottomButtons();
            switch (k3FilterBarPanelView.getShowType()) {
                case 1:
                    if (k3FilterBarPanelView.recyclerView != null && k3FilterBarPanelView.recyclerView.getAdapter() != null) {
                        k3FilterBarPanelView.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // In slider mode the slider is reset and moved to the last selected index of
                    // panelItem's values. With no selection it moves to the last index: for 4
                    // values with none selected that gives 3, and with value 1 selected it gives
                    // 1.
                    PanelItemVo panelItem = k3FilterBarPanelView.panelItem;
                    if (panelItem == null) {
                        TunnelLogger.logWithTagRaw("K3FilterBar", "updateCheckboxBottomButtons: panelItem is null");
                        // This leaves the whole method, but the switch is its last step, so
                        // nothing else is skipped.
                        return;
                    }
                    K3OptionData.K3FilterOption option = (K3OptionData.K3FilterOption) panelItem.data;
                    List<K3OptionData.K3FilterOptionValue> filterOptionValues = option.filterOptionValues;
                    List<String> marks = new ArrayList<>();
                    // For an empty value list this starts at -1.
                    int defaultIndex = filterOptionValues.size() - 1;
                    for (int i = 0; i < filterOptionValues.size(); i++) {
                        marks.add(filterOptionValues.get(i).filterDisplayName);
                        if (filterOptionValues.get(i).isSelected) {
                            defaultIndex = i;
                        }
                    }
                    if (k3FilterBarPanelView.slider != null) {
                        k3FilterBarPanelView.slider.setInitState();
                        k3FilterBarPanelView.slider.setDefaultIndex(defaultIndex);
                    }
                    break;
                case 3:
                    if (k3FilterBarPanelView.imageSelectView != null) {
                        k3FilterBarPanelView.imageSelectView.refresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null sort code or name becomes "-999". sort_index is added only for index >= 0, so passing
     * -1 leaves it out.
     */
    public static HashMap<String, Object> buildSortReportParams(K3OptionData.K3SortFilterItem sortFilterItem, int index) {
        HashMap<String, Object> params = new HashMap<>(4);
        String sortCode = sortFilterItem.sortCode == null ? "-999" : sortFilterItem.sortCode;
        String sortName = sortFilterItem.sortName == null ? "-999" : sortFilterItem.sortName;
        androidx.viewpager.widget.a_2.b(1, "type", "sort_code", sortCode, params);
        params.put("sort_name", sortName);
        if (index >= 0) {
            params.put("sort_index", index);
        }
        return params;
    }

    private int getShowType() {
        return showType;
    }

    private void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Forwards the exposed position to the list adapter's reportItemShown. It does this only when
     * a list body holding a K3FilterBarPanelAdapter is attached. Any exception is logged, so a
     * reporting error does not escape into the scroll callback.
     */
    @Override
    public final void onItemExposed(int pos) {
        try {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                return;
            }

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (!(adapter instanceof K3FilterBarPanelAdapter)) {
                return;
            }
            ((K3FilterBarPanelAdapter) adapter).reportItemShown(pos);
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("filter report  onItemRealVisible error", e);
        }
    }

    /**
     * 创建一个 RecyclerView
     *
     * @param parentLayout RecyclerView 的容器
     * @return result RecyclerView
     */
    public final RecyclerView createRecyclerView(LinearLayout parentLayout) {
        int layout = HomepageLayoutIds.k3_filter_panel_container_layout;
        // Inflated with attachToRoot false, and only the RecyclerView inside is returned. The
        // caller adds it to the panel container.
        View container = LayoutInflater.from(getContext()).inflate(layout, parentLayout, false);
        RecyclerView recyclerView = container.findViewById(HomepageViewIds.k3_filter_panel_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // OVER_SCROLL_NEVER turns off the overscroll edge effect at the ends of the list.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return recyclerView;
    }

    /**
     * 构建曝光打点相关的params
     *
     * @param optionValue filterOptionValue
     * @param subItem     filterMenuItem
     * @return params
     */
    public final HashMap<String, Object> buildFilterReportParams(K3OptionData.K3FilterOptionValue optionValue, @Nullable PanelItemVo subItem, int positionInt) {
        // Each missing option id, option name, source name or source code defaults to "-999". The
        // source fields and type are filled only when subItem holds a K3FilterOption, and type
        // only when filterOptionType is non-null.
        HashMap<String, Object> params = new HashMap<>(4);
        String optionCode = optionValue.filterId == null ? "-999" : optionValue.filterId;
        String optionName = optionValue.filterDisplayName == null ? "-999" : optionValue.filterDisplayName;
        String sourceFilterName = "-999";
        String sourceFilterCode = "-999";
        if (subItem != null && subItem.data instanceof K3OptionData.K3FilterOption) {
            K3OptionData.K3FilterOption filterOption = (K3OptionData.K3FilterOption) subItem.data;
            sourceFilterName = filterOption.filterOptionText == null ? sourceFilterName
                    : filterOption.filterOptionText;
            sourceFilterCode = filterOption.filterOptionId == null ? sourceFilterCode
                    : filterOption.filterOptionId;
            if (filterOption.filterOptionType != null) {
                params.put("type", filterOption.filterOptionType);
            }
        }
        // The cid is null when there is no report model. If tracking applies, the option goes
        // under filter_code/filter_name and the sort fields are "-999". Otherwise it goes under
        // sort_code/sort_name. For example, an id "f1" ends up as either filter_code "f1" with
        // sort_code "-999", or as sort_code "f1".
        if (DiscoveryTraceParams.shouldTrack(lxReportSourceModel == null ? null : lxReportSourceModel.getCid())) {
            params.put("sort_code", "-999");
            params.put("filter_code", optionCode);
            params.put("sort_name", "-999");
            params.put("filter_name", optionName);
        } else {
            params.put("sort_code", optionCode);
            params.put("sort_name", optionName);
        }
        params.put("source_filter_name", sourceFilterName);
        params.put("source_filter_code", sourceFilterCode);
        // filter_index is left out for negative positions.
        if (positionInt >= 0) {
            params.put("filter_index", positionInt);
        }
        return params;
    }

    /**
     * Marks the item as not shown and stops exposure tracking. It then slides the panel down by
     * its own height before removing all children and going GONE. If no panel child exists, it
     * removes and hides at once.
     */
    public final void hidePanel() {
        if (panelItem != null) {
            panelItem.showPopupView = false;
        }
        scrollHelper.reset();
        // A count above 1 means show() has added the panel at index 1 after the background at
        // index 0.
        if (getChildCount() > 1) {
            View panelLayout = getChildAt(1);
            // 面板退场动画，结束后移除
            panelLayout.post(() -> panelLayout.animate()
                    .translationY(panelLayout.getHeight())
                    .withEndAction(() -> {
                        // Removal waits for the end of the animation, so the panel stays visible
                        // while it slides out.
                        removeAllViews();
                        setVisibility(View.GONE);
                    })
                    .start());
        } else {
            removeAllViews();
            setVisibility(View.GONE);
        }

    }

    /**
     * Notifies the callback when one is set, then refreshes the body and buttons from the current
     * selection. Apply calls this with the filter type, subPanelItem, a null item and index -1.
     */
    public final void onSelectedItem(int positionInt, PanelItemVo dataWrapper, Object item, int index) {
        TunnelLogger.logRawTagged("K3FilterBar", "onSelectedItem, index: " + index);
        PopupCallback cb = selectionListener;
        if (cb != null) {
            cb.onPopupSelected(positionInt, dataWrapper, item, index);
        }
        refreshContent();
    }

    /**
     * 显示数据列表
     * <br/>
     *
     * @param dataWrapper     展示的数据源
     * @param popupCallback   回调的selectionListener
     * @param reportSourceModel k3 的埋点上下文
     */
    public final void show(PanelItemVo dataWrapper, @NonNull PopupCallback popupCallback, @NonNull LxReportSourceModel reportSourceModel) {
        // A null item closes the panel instead of showing an empty one.
        if (dataWrapper == null) {
            hidePanel();
            return;
        }
        // Reset before rebuilding so that positions from the previous content are not reported.
        scrollHelper.reset();
        dataWrapper.showPopupView = true;
        setVisibility(View.VISIBLE);

        panelItem = dataWrapper;
        selectionListener = popupCallback;
        lxReportSourceModel = reportSourceModel;

        // Cleared first so that a type-0 item does not keep the working item from the previous
        // opening.
        subPanelItem = null;
        if (K3FilterBarUtils.getFilterType(dataWrapper) > 0) {
            subPanelItem = K3FilterBarUtils.copyPanelItem(dataWrapper);
        }

        // 填充数据
        removeAllViews();
        // Old children are removed just before this, so the background becomes child 0 and
        // panelLayout child 1, which are the indexes hidePanel expects.
        View bg = new View(getContext());
        // ARGB black at alpha 0x99 (153 of 255, about 60%). Tapping it closes the panel through
        // the callback (ViewClickListener type 0), so the home unlocks
        // its app bar and the bar redraws its entry.
        bg.setBackgroundColor(0x99000000);
        bg.setOnClickListener(new ViewClickListener(this, 0));
        addView(bg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Bottom-aligned sheet that wraps its content until its height is fixed after measuring
        // below.
        LinearLayout panelLayout = new LinearLayout(getContext());
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        panelLayout.setBackgroundResource(DrawableIds.filter_panel_bg_radius);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        addView(panelLayout, lp);
        // Kept invisible until the posted entry step has moved it below its final place, so it
        // does not appear there for a frame first.
        panelLayout.setAlpha(0.0f);

        // Holds the header, the body and the bottom bar, in that order.
        LinearLayout panelContainer = new LinearLayout(getContext());
        panelContainer.setOrientation(LinearLayout.VERTICAL);
        panelLayout.addView(panelContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        PanelItemVo panelItem = this.panelItem;
        {
            View panelHeader = LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.k3_filter_panel_top_layout, panelContainer, false);
            TextView txtHeader = panelHeader.findViewById(HomepageViewIds.k3_filter_panel_title);
            if (panelItem != null) {
                if (panelItem.data instanceof K3OptionData.K3FilterOption) {
                    txtHeader.setText(((K3OptionData.K3FilterOption) panelItem.data).filterOptionText);
                } else if (panelItem.data instanceof K3OptionData.K3SortFilterOptions) {
                    txtHeader.setText(((K3OptionData.K3SortFilterOptions) panelItem.data).sortTabName);
                }
            }
            // The header is 44dp tall. Its title is filterOptionText for filters or sortTabName
            // for sorts, and for other data the layout's own text stays.
            panelContainer.addView(panelHeader, new LayoutParams(LayoutParams.MATCH_PARENT, K3FilterBarUtils.dpToPx(44, getResources())));
        }

        // 首页筛选
        if (this.panelItem != null && this.panelItem.data instanceof K3OptionData.K3FilterOption) {
            K3OptionData.K3FilterOption data = (K3OptionData.K3FilterOption) this.panelItem.data;
            // 数字滑动条
            if (data.filterOptionStyle == 4) {
                if (this.panelItem != null) {
                    setShowType(2);
                    // Inflated without a parent; only the slider view inside is kept and added.
                    slider = LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.k3_filter_panel_slider_layout, null)
                            .findViewById(HomepageViewIds.k3_filter_slider);
                    panelContainer.addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    // The slider edits the panel's copy, which Apply hands on and the Clear
                    // button's count reads, as the image grid and the checkboxes do.
                    List<K3OptionData.K3FilterOptionValue> filterOptionValues = ((K3OptionData.K3FilterOption) this.subPanelItem.data).filterOptionValues;
                    // Marks are the display names in order, and the start index is the last
                    // selected value, or the last mark if none is selected. Values [A,B,C] with B
                    // selected give marks [A,B,C] and index 1; with none selected the index is 2.
                    List<String> marks = new ArrayList<>();
                    int defaultIndex = filterOptionValues.size() - 1;
                    for (int i = 0; i < filterOptionValues.size(); i++) {
                        marks.add(filterOptionValues.get(i).filterDisplayName);
                        if (filterOptionValues.get(i).isSelected) {
                            defaultIndex = i;
                        }
                    }
                    slider.setMarks(marks);
                    slider.setPadding(K3FilterBarUtils.dpToPx(10, getResources()), 0,
                            K3FilterBarUtils.dpToPx(10, getResources()), 0);
                    slider.setDefaultIndex(defaultIndex);
                    // 滑动后仅选中当前刻度
                    slider.setOnChangeListener((selectedIndex, isInit) -> {
                        // isInit is not checked. refreshContent has no slider branch, so a change
                        // only updates the Clear/Apply state and count.
                        for (int i = 0; i < filterOptionValues.size(); i++) {
                            filterOptionValues.get(i).isSelected = i == selectedIndex;
                        }
                        refreshContent();
                    });
                }
            } else if (data.filterOptionStyle == 5) {
                // The grid is bound only when the option list is non-empty and its first entry is
                // a K3FilterOptionValue; otherwise it stays empty. ImageSelectionHandler gets this
                // view to report picks.
                setShowType(3);
                imageSelectView = new ImageSelectView(getContext());
                panelContainer.addView(imageSelectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                List<?> cycledList = K3FilterBarUtils.getOptionList(this.panelItem, this.subPanelItem);
                if (!cycledList.isEmpty() && cycledList.get(0) instanceof K3OptionData.K3FilterOptionValue) {
                    imageSelectView.bindItems((List<K3OptionData.K3FilterOptionValue>) cycledList, new ImageSelectionHandler(this));
                }
            } else {
                // The list adapter gets the filter type so it can render according to that type.
                // The scroll tracker is attached so that item exposures reach onItemExposed.
                setShowType(1);
                recyclerView = createRecyclerView(panelContainer);
                panelContainer.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                List<?> optionList = K3FilterBarUtils.getOptionList(this.panelItem, subPanelItem);
                int filterType = K3FilterBarUtils.getFilterType(this.panelItem);
                K3FilterBarPanelAdapter adapter = new K3FilterBarPanelAdapter(optionList, filterType, new FilterOptionListener(this, 0));
                recyclerView.setAdapter(adapter);
                scrollHelper.attachListeners(recyclerView, adapter);
            }
        } else {
            // Data that is not a K3FilterOption, such as sort options, is shown as a list with
            // type 0 and a SortFilterListener.
            setShowType(1);
            recyclerView = createRecyclerView(panelContainer);
            panelContainer.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            List<?> optionList = K3FilterBarUtils.getOptionList(this.panelItem, subPanelItem);
            K3FilterBarPanelAdapter adapter = new K3FilterBarPanelAdapter(optionList, 0, new SortFilterListener(this));
            recyclerView.setAdapter(adapter);
            scrollHelper.attachListeners(recyclerView, adapter);
        }

        // The Clear/Apply bar exists only for filter types above zero. Sort panels have no bar and
        // apply each pick through their listener.
        int filterType = K3FilterBarUtils.getFilterType(this.panelItem);
        if (filterType > 0) {
            View bottomPanel = LayoutInflater.from(panelContainer.getContext()).inflate(HomepageLayoutIds.k3_filter_panel_bottom_layout, panelContainer, false);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;

            // The bar's bottom padding is 68 minus the bottom margin of this view, never below
            // zero. A margin of 20 gives 48 padding, and a margin of 80 gives 0.
            int totalBottomMargin = 68;

            // 现有距离底部距离
            ViewGroup.LayoutParams basePaddingBottom = getLayoutParams();
            int actualBottomMarginEach = 0;
            if (basePaddingBottom instanceof MarginLayoutParams) {
                MarginLayoutParams marginParam = (MarginLayoutParams) basePaddingBottom;
                actualBottomMarginEach = marginParam.bottomMargin;
            }
            if (actualBottomMarginEach > totalBottomMargin) {
                bottomPanel.setPadding(0, 0, 0, 0);
            } else {
                bottomPanel.setPadding(0, 0, 0, totalBottomMargin - actualBottomMarginEach);
            }

            // In list mode the bar goes directly after the RecyclerView; other bodies get it
            // appended at the end.
            if (getShowType() == 1) {
                panelContainer.addView(bottomPanel, panelContainer.indexOfChild(recyclerView) + 1, params);
            } else {
                panelContainer.addView(bottomPanel, params);
            }

            // The buttons are looked up after the bar is added, inside the panel container.
            startBottomButton = panelContainer.findViewById(HomepageViewIds.k3_filter_bar_start_bottom_btn);
            endBottomButton = panelContainer.findViewById(HomepageViewIds.k3_filter_bar_end_bottom_btn);

            startBottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetFilterSelection(K3FilterBarPanelView.this);
                }
            });
            endBottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apply sends a click report with button_name 2 and passes the edited working
                    // item on. Hiding comes after the callback, so the listener runs while the
                    // panel is still attached.
                    PanelItemVo selectedItem = K3FilterBarPanelView.this.subPanelItem;

                    // 按钮点击埋点
                    LxStatisticsReporter.ReportBuilder builder = LxStatisticsReporter.createReportBuilder(K3FilterBarPanelView.this.lxReportSourceModel);
                    HashMap<String, Object> p = K3FilterBarUtils.buildLxParams(selectedItem);
                    HashMap<String, Object> reportParams = new HashMap<>(p);
                    reportParams.put("button_name", 2);
                    builder.reportGroupFilterCheckClick(reportParams);

                    onSelectedItem(K3FilterBarUtils.getFilterType(selectedItem), selectedItem, null, -1);
                    hidePanel();
                }
            });


            // Both buttons use the shared medium heading font size.
            startBottomButton.setTextSize(AppServiceAdapter.getHeadingMediumFontSize());
            endBottomButton.setTextSize(AppServiceAdapter.getHeadingMediumFontSize());

            // 列表类型：RecyclerView 占满剩余高度
            if (getShowType() == 1) {
                // A height of 0 with weight 1 lets the list take only the space left once the
                // panel height is capped. This keeps the bar visible below a long list.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                params1.height = 0;
                params1.weight = 1;
            }
            // Sets the initial button text and enabled state from any selection already present.
            updateCheckboxBottomButtons();
        }

        // 计算展示高度
        {
            // Measured with no limit in either dimension, to get the content's natural height.
            panelLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = panelLayout.getMeasuredHeight();
            // A list at or below the minimum is raised to the minimum, and any body above the
            // maximum is capped. With a minimum of 600 and a maximum of 1400, a list at 400
            // becomes 600, a grid at 1600 becomes 1400, and a slider at 300 stays 300.
            if(minPanelHeight>=height&&getShowType()==1){
                height=minPanelHeight;
            }else{
                if (height > maxPanelHeight) {
                    height = maxPanelHeight;
                }
            }

            // The fixed height is what lets the weighted list shrink and scroll.
            panelLayout.getLayoutParams().height = height;
        }

        // 面板进场动画。首先屏幕下移 height，再平移至终态
        panelLayout.post(() -> {
            // Posted so the panel has been laid out; it starts one measured height lower and then
            // animates up to 0.
            panelLayout.setTranslationY(panelLayout.getMeasuredHeight());
            panelLayout.setAlpha(1.0f);
            panelLayout.animate().translationY(0f).start();
        });
    }

    /**
     * Does nothing with no item, a type-0 item, or before the bar exists. The data is cast to
     * K3FilterOption, so callers reach the cast only with filter data.
     */
    public final void updateCheckboxBottomButtons() {
        if (panelItem == null) {
            TunnelLogger.logWithTagRaw("K3FilterBar", "updateCheckboxBottomButtons: panelItem is null");
            return;
        }
        if (panelItem.type == 0 || endBottomButton == null || startBottomButton == null) {
            return;
        }

        // The count comes from panelItem together with the working item.
        int selectedCount = K3FilterBarUtils.countSelectedOptions(panelItem, subPanelItem);
        K3OptionData.K3FilterOption option = (K3OptionData.K3FilterOption) panelItem.data;

        String clearBtnText = "Clear";
        String applyBtnText = "Apply";
        // Filter type 1 takes its labels from groupFilterTextInfo, and other types from
        // filterOptTextInfo. "Clear" and "Apply" are kept only when that info object is null.
        if (K3FilterBarUtils.getFilterType(panelItem) == 1) {
            if (option.groupFilterTextInfo != null) {
                clearBtnText = option.groupFilterTextInfo.clearGroupApplyText;
            }
            if (option.groupFilterTextInfo != null) {
                applyBtnText = option.groupFilterTextInfo.unSelectGroupApplyText;
            }
        } else {
            if (option.filterOptTextInfo != null) {
                clearBtnText = option.filterOptTextInfo.clearFilterText;
            }
            if (option.filterOptTextInfo != null) {
                applyBtnText = option.filterOptTextInfo.applyFilterText;
            }
        }
        // With at least one selection, a template containing "{amount}" replaces the Apply text.
        // For example, "Show ({amount})" with 3 selected becomes "Show (3)". Without the token,
        // the unselected text stays.
        if (selectedCount > 0) {
            if (K3FilterBarUtils.getFilterType(panelItem) == 1) {
                if (option.groupFilterTextInfo != null && option.groupFilterTextInfo.selectGroupApplyText != null
                        && option.groupFilterTextInfo.selectGroupApplyText.contains("{amount}")) {
                    applyBtnText = option.groupFilterTextInfo.selectGroupApplyText.replace("{amount}", String.valueOf(selectedCount));
                }
            } else {
                if (option.filterOptTextInfo != null && option.filterOptTextInfo.selectApplyFilterText != null
                        && option.filterOptTextInfo.selectApplyFilterText.contains("{amount}")) {
                    applyBtnText = option.filterOptTextInfo.selectApplyFilterText.replace("{amount}", String.valueOf(selectedCount));
                }
            }
        }
        startBottomButton.setText(clearBtnText);
        // Clear is enabled and shown in the primary colour only when something is selected. Apply
        // always stays primary.
        startBottomButton.setEnabled(selectedCount > 0);
        startBottomButton.setTextColor(getResources().getColor(selectedCount > 0
                ? ColorRes.filter_bar_text_primary : ColorRes.filter_bar_text_disabled));
        endBottomButton.setText(applyBtnText);
        endBottomButton.setTextColor(getResources().getColor(ColorRes.filter_bar_text_primary));

        // 曝光埋点上报[只记录一次]
        if (!statisticsReported) {
            // Set before reporting. The two view events, for buttons 1 and 2, each use their own
            // copy of the base params.
            statisticsReported = true;
            LxStatisticsReporter.ReportBuilder builder = LxStatisticsReporter.createReportBuilder(lxReportSourceModel);
            HashMap<String, Object> p = K3FilterBarUtils.buildLxParams(subPanelItem);
            HashMap<String, Object> params = new HashMap<>(p);
            params.put("button_name", 1);
            builder.reportGroupFilterCheckView(params);
            params = new HashMap<>(p);
            params.put("button_name", 2);
            builder.reportGroupFilterCheckView(params);
        }
    }

    /**
     * Lists redraw through their adapter and image grids refresh. The slider needs no redraw
     * because it already shows its own position. The buttons are updated in every mode.
     */
    public final void refreshContent() {
        switch (getShowType()) {
            case 1:
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            case 3:
                if (imageSelectView != null) {
                    imageSelectView.refresh();
                }
                break;
            default:
                break;

        }
        updateCheckboxBottomButtons();
    }

    /**
     * Edits only the flat values of subPanelItem. In radio mode, exactly the values whose id
     * equals filterId end up selected. Otherwise matching values are toggled. With values a, b and
     * c where b is selected, a radio click on c leaves only c. A checkbox click on c gives b and
     * c, and clicking b again turns b off.
     */
    public final void onCheckboxItemClick(String filterId, boolean isRadio) {
        PanelItemVo multiCheckBoxPanelItem = subPanelItem;
        if (multiCheckBoxPanelItem == null || !(multiCheckBoxPanelItem.data instanceof K3OptionData.K3FilterOption)) {
            TunnelLogger.logWithTagRaw("K3FilterBar", "onCheckboxItemClick: multiCheckBoxPanelItem or data is null");
            return;
        }
        K3OptionData.K3FilterOption filterOption = (K3OptionData.K3FilterOption) multiCheckBoxPanelItem.data;
        if (filterOption.filterOptionValues == null) {
            TunnelLogger.logWithTagRaw("K3FilterBar", "onCheckboxItemClick: filterOption is null");
            return;
        }
        for (int i = 0; i < filterOption.filterOptionValues.size(); i++) {
            K3OptionData.K3FilterOptionValue optionValue = filterOption.filterOptionValues.get(i);
            if (optionValue == null) {
                continue;
            }
            if (isRadio) {
                // TextUtils.equals treats two nulls as equal, so a null filterId matches values
                // that have a null id.
                optionValue.isSelected = TextUtils.equals(optionValue.filterId, filterId);
            } else {
                if (TextUtils.equals(optionValue.filterId, filterId)) {
                    optionValue.isSelected = !optionValue.isSelected;
                }
            }
        }
        refreshContent();
    }

    /**
     * Lets the report context be set or replaced outside show().
     */
    public void setLxReportSourceModel(LxReportSourceModel reportSourceModel) {
        lxReportSourceModel = reportSourceModel;
    }
}
