/*
 * Shows one distance filter option as a slider of marks with a description title and Clear/Apply
 * buttons. setPanelItem reads a PanelItemVo whose data must be a K3FilterOption, labels the marks
 * with the values' display names, and starts at the first selected value, or the last value when
 * none is selected. Slider changes update currentIndex, the title and the Clear button's look.
 * Apply writes the choice back into the option values' isSelected flags. Slider and apply handlers
 * do nothing until setPanelItem has stored a valid option.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.ColorRes;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 距离筛选类型
 * 多个距离选项渲染成slider模式,清扫和完成两个按钮
 **/
@Keep
public class K3FilterBarDistanceSliderView extends LinearLayout {

    public K3FilterBarDistanceSliderView(@NonNull Context context) {
        this(context, null);
    }

    public K3FilterBarDistanceSliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Set by setPanelItem; every handler re-checks that its data is a K3FilterOption before using
     * it.
     */
    private PanelItemVo panelItem;
    private K3FilterBarSlider slider;
    private TextView clearButton;
    private TextView applyButton;
    private TextView titleView;
    /**
     * Reused across setPanelItem calls; it is cleared and refilled with one display name per
     * option value.
     */
    private List<String> markTexts;
    private LxReportSourceModel lxReportSourceModel;

    private DistanceListener listener;

    public interface DistanceListener {
    }

    /**
     * True while the slider sits on the last index; only onSliderChange sets it, and it blocks
     * clearDistance.
     */
    private boolean isClearButtonDisabled = false;

    public void setOnApplyDistanceListener(DistanceListener listener) {
    }

    /**
     * Index of the value that applyDistance will mark selected; setPanelItem and accepted slider
     * changes keep it within the option list.
     */
    private int currentIndex;

    private void init() {
        // Inflating with attachToRoot true adds the layout to this view, so the findViewById calls
        // below can find its children before listeners are wired.
        LayoutInflater.from(getContext())
                .inflate(HomepageLayoutIds.k3_filter_panel_distance_layout, this, true);
        // 初始化视图引用
        titleView = findViewById(HomepageViewIds.k3_filter_title_view);
        slider = findViewById(HomepageViewIds.k3_filter_slider);
        clearButton = findViewById(HomepageViewIds.k3_filter_clear_btn);
        applyButton = findViewById(HomepageViewIds.k3_filter_apply_btn);
        // 设置滑块事件
        slider.setOnChangeListener(this::onSliderChange);

        // 设置按钮事件
        clearButton.setOnClickListener(v -> clearDistance());
        applyButton.setOnClickListener(v -> applyDistance());
        markTexts = new ArrayList<>();
    }

    /**
     * Server texts replace the "Clear" and "Apply" defaults only when filterOptTextInfo exists and
     * the text is non-empty.
     */
    private void initBottomButton(K3OptionData.K3FilterOption option) {
        String defaultClearText = "Clear";
        if (option.filterOptTextInfo != null && !TextUtils.isEmpty(option.filterOptTextInfo.clearFilterText)) {
            defaultClearText = option.filterOptTextInfo.clearFilterText;
        }
        clearButton.setText(defaultClearText);
        String defaultApplyText = "Apply";
        if (option.filterOptTextInfo != null && !TextUtils.isEmpty(option.filterOptTextInfo.applyFilterText)) {
            defaultApplyText = option.filterOptTextInfo.applyFilterText;
        }
        applyButton.setText(defaultApplyText);
    }

    /**
     * 处理滑块值变化
     */
    private void onSliderChange(int newIndex, boolean fromUser) {
        // Slider events before a valid panel item is set, or with an index outside the list,
        // return here and leave currentIndex unchanged.
        if (panelItem == null || !(panelItem.data instanceof K3OptionData.K3FilterOption)) {
            return;
        }
        List<K3OptionData.K3FilterOptionValue> filterOptionValues = ((K3OptionData.K3FilterOption) panelItem.data).filterOptionValues;
        if (filterOptionValues == null || newIndex < 0 || newIndex >= filterOptionValues.size()) {
            return;
        }
        currentIndex = newIndex;
        // 更新标题
        updateTitle(filterOptionValues.get(newIndex));

        // 更新按钮状态
        isClearButtonDisabled = (newIndex == filterOptionValues.size() - 1);
        // With 4 values, index 3 disables Clear, while indexes 0 to 2 enable it; background and
        // text colour are switched together.
        updateClearButtonState();
    }

    /**
     * 更新标题
     */
    private void updateTitle(K3OptionData.K3FilterOptionValue option) {
        // With no description info the previous title text stays on screen.
        if (option != null && option.filterDescInfo != null) {
            titleView.setText(option.filterDescInfo.filterDescText);
        }
    }

    /**
     * 更新清空按钮状态
     */
    private void updateClearButtonState() {
        Context context = getContext();
        Resources res = context.getResources();
        if (isClearButtonDisabled) {
            clearButton.setBackgroundResource(DrawableIds.filter_bar_button_disabled);
            clearButton.setTextColor(res.getColor(ColorRes.filter_bar_text_disabled));
        } else {
            clearButton.setBackgroundResource(DrawableIds.filter_bar_button_clear);
            clearButton.setTextColor(res.getColor(ColorRes.filter_bar_text_primary));
        }
    }

    private void clearDistance() {
        // 清除距离筛选逻辑
        if (isClearButtonDisabled) {
            return;
        }
        // While disabled the click does nothing; otherwise the slider itself is asked to clear.
        slider.clearDistance();
    }

    /**
     * Marks exactly the value at currentIndex as selected in the shared model: with 3 values and
     * currentIndex 1, the flags become false, true, false.
     */
    private void applyDistance() {
        if (panelItem != null && panelItem.data instanceof K3OptionData.K3FilterOption) {
            List<K3OptionData.K3FilterOptionValue> filterOptionValues = ((K3OptionData.K3FilterOption) panelItem.data).filterOptionValues;
            if (filterOptionValues != null && currentIndex >= 0 && currentIndex < filterOptionValues.size()) {
                for (int i = 0; i < filterOptionValues.size(); i++) {
                    K3OptionData.K3FilterOptionValue value = filterOptionValues.get(i);
                    value.isSelected = (i == currentIndex);
                }
            }
        }
    }

    public void setPanelItem(PanelItemVo panelItem) {
        // Stored before validation, so an invalid item still replaces the previous one and
        // disables later slider and apply handling.
        this.panelItem = panelItem;
        if (panelItem == null || !(panelItem.data instanceof K3OptionData.K3FilterOption)) {
            return;
        }
        K3OptionData.K3FilterOption filterOption = (K3OptionData.K3FilterOption) panelItem.data;
        List<K3OptionData.K3FilterOptionValue> filterOptionValues = ((K3OptionData.K3FilterOption) panelItem.data).filterOptionValues;
        // 设置默认选中的索引位置并更新ui
        initBottomButton(filterOption);
        if (filterOptionValues != null) {
            markTexts.clear();
            for (K3OptionData.K3FilterOptionValue value : filterOptionValues) {
                markTexts.add(value.filterDisplayName);
            }
            slider.setMarks(markTexts);
            // The first selected value wins: flags false, true, true give index 1, and four
            // unselected values fall back to index 3.
            int defaultIndex = -1;
            for (int i = 0; i < filterOptionValues.size(); i++) {
                if (filterOptionValues.get(i).isSelected) {
                    defaultIndex = i;
                    break;
                }
            }
            if (defaultIndex < 0) {
                defaultIndex = filterOptionValues.size() - 1;
            }
            currentIndex = defaultIndex;
            slider.setDefaultIndex(defaultIndex);
            updateTitle(filterOptionValues.get(defaultIndex));
        }
    }

    /**
     * Needs both a valid panel item and a report model, then gathers names and ids as parallel
     * lists in option order.
     */
    private void reportCheckBtnLxMV() {
        if (panelItem == null || !(panelItem.data instanceof K3OptionData.K3FilterOption) || lxReportSourceModel == null) {
            return;
        }
        List<K3OptionData.K3FilterOptionValue> filterOptionValues = ((K3OptionData.K3FilterOption) panelItem.data).filterOptionValues;
        if (filterOptionValues == null) {
            return;
        }
        List<String> filterNames = new ArrayList<>();
        List<String> filterIds = new ArrayList<>();
        for (K3OptionData.K3FilterOptionValue option : filterOptionValues) {
            filterNames.add(option.filterDisplayName);
            filterIds.add(option.filterId);
        }
    }

    public void setLxReportSourceModel(LxReportSourceModel lxReportSourceModel) {
        // Reporting runs as soon as the model is set, so it only finds option values when
        // setPanelItem was called first.
        this.lxReportSourceModel = lxReportSourceModel;
        reportCheckBtnLxMV();
    }
}
