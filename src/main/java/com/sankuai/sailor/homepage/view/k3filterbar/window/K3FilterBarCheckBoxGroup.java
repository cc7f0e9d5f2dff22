/*
 * Builds one titled group of filter options inside the K3 filter panel and reports exposures and
 * clicks for them. Callers set the title, the style, the group id, the listener and the reporting
 * source, then pass options to createOptionListView. This copies them into its own list and
 * rebuilds the container, once at once and once more 300 ms later. Style 4 renders the options as
 * a distance slider; every other style wraps option chips into rows that fit the screen width.
 * Clicks and slider changes notify the CheckBoxChangeListener and send a click report; the chip
 * grid is then rebuilt from the same option objects.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.video.log.AppServiceAdapter;
import com.sankuai.sailor.homepage.Dimen;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * K3筛选面板中的选项分组视图
 *
 */
@Keep
public class K3FilterBarCheckBoxGroup extends LinearLayout {
    /**
     * 一行的上边距
     */
    private static final int ROW_TOP_MARGIN_DP = 9;
    /**
     * Passed with MeasureSpec.UNSPECIFIED, a mode in which the size is ignored, so the value only
     * fills the argument.
     */
    private static final int UNSPECIFIED_HEIGHT = 0;
    /**
     * 容器未设置水平内边距时使用的默认值
     */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private TextView groupTitleView;
    private LinearLayout itemContainer;
    /**
     * The group's own list; createOptionListView clears and refills it, so later changes to the
     * caller's list do not change which options are drawn.
     */
    private List<K3OptionData.K3FilterOptionValue> options;
    /**
     * 对应checkbox group的分组id
     */
    private int groupFilterId;
    /**
     * The value 4 selects the distance slider; any other value selects the wrapping chip layout.
     */
    private int groupOptionStyle;
    private CheckBoxChangeListener listener;
    private String sourceFilterCode;
    private String sourceFilterName;

    private LxReportSourceModel lxReportSourceModel;
    /**
     * Set after the first slider build and never cleared, so rebuilds of the slider do not send
     * its exposure reports again.
     */
    private boolean isReported = false;

    public K3FilterBarCheckBoxGroup(@NonNull Context context) {
        super(context);
        init();
    }

    public K3FilterBarCheckBoxGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated before the lookups, and options is created here so the list is
     * never null in later rebuilds.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.k3_filter_panel_multi_check_layout, this, true);
        groupTitleView = findViewById(HomepageViewIds.k3_filter_multi_check_title);
        itemContainer = findViewById(HomepageViewIds.k3_filter_multi_check_item_container);
        groupTitleView.setTextSize(AppServiceAdapter.getSubheadingMediumFontSize());
        options = new ArrayList<>();
    }

    public void setLxReportSourceModel(LxReportSourceModel lxReportSourceModel) {
        this.lxReportSourceModel = lxReportSourceModel;
    }

    /**
     * 此组件的曝光与点击包含着所属分区的筛选控件信息
     * @param sourceFilterCode 所属分区筛选控件的filterCode
     * @param sourceFilterName 所属分区筛选控件的filterDisplayName
     */
    public void setLxReportSourceModel(String sourceFilterCode, String sourceFilterName) {
        // Null codes and names are stored as empty strings so the report maps always get a string
        // value.
        this.sourceFilterCode = sourceFilterCode == null ? "" : sourceFilterCode;
        this.sourceFilterName = sourceFilterName == null ? "" : sourceFilterName;
    }

    public void setGroupTitle(String title) {
        groupTitleView.setText(title);
    }

    public void setGroupOptionStyle(int style) {
        groupOptionStyle = style;
    }

    public void setGroupFilterId(int groupFilterId) {
        this.groupFilterId = groupFilterId;
    }

    public void setCheckBoxGroupListener(CheckBoxChangeListener listener) {
        this.listener = listener;
    }

    /**
     * optionList must not be null, since addAll would throw; the list is built at once and a
     * single rebuild is queued.
     */
    public void createOptionListView(List<K3OptionData.K3FilterOptionValue> optionList) {
        options.clear();
        options.addAll(optionList);
        doCreateOptionsViewList(true);
    }

    /**
     * Lays out chips left to right and starts a new row when the next chip plus spacing would
     * exceed the available width. With flowWidth 1020 px, spacing 24 px and chips 400, 400 and 300
     * px wide, the first two share a row (rowWidth 824) and the third wraps because 824 + 300 + 24
     * = 1148 > 1020.
     */
    private void doCreateOptionsViewList(boolean isDelayed) {
        itemContainer.removeAllViews();

        // An empty list just leaves the container cleared and returns before the delayed rebuild,
        // so nothing is queued.
        if (options == null || options.isEmpty()) {
            return;
        }

        Resources resources = getContext().getResources();
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int horizontalPadding = itemContainer.getPaddingLeft() + itemContainer.getPaddingRight();
        // Zero padding is treated as unset and replaced by 20 dp for both sides together, not 20
        // dp per side; at density 3 that is 60 px, giving 1020 px of a 1080 px screen.
        if (horizontalPadding == 0) {
            horizontalPadding = dpToPx(HORIZONTAL_PADDING_DP);
        }
        int flowWidth = screenWidth - horizontalPadding;
        int horizontalSpacing = resources.getDimensionPixelSize(Dimen.k3_filter_checkbox_item_spacing);
        int itemHeight = resources.getDimensionPixelSize(Dimen.k3_filter_checkbox_item_height);

        // 样式 4 为距离滑杆
        if (groupOptionStyle == 4) {
            createDistanceSliderView(options);
        } else {
            LinearLayout currentRow = null;
            int rowWidth = 0;
            for (int i = 0; i < options.size(); i++) {
                K3OptionData.K3FilterOptionValue item = options.get(i);
                // Null entries are skipped but keep their index, so the position passed to
                // createOptionView still matches the option's place in the list.
                if (item == null) {
                    continue;
                }

                View itemView = createOptionView(i, item);
                int itemWidth = measureItemWidth(itemView, flowWidth);

                // A chip at or near the full width is measured down to flowWidth at most, so it
                // still fits alone on a fresh row.
                if (currentRow == null || rowWidth + itemWidth + horizontalSpacing > flowWidth) {
                    currentRow = new LinearLayout(getContext());
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams rowParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    );
                    // Every row, the first included, gets the top margin.
                    rowParams.topMargin = dpToPx(ROW_TOP_MARGIN_DP);
                    currentRow.setLayoutParams(rowParams);
                    itemContainer.addView(currentRow);
                    rowWidth = 0;
                }

                LayoutParams itemParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        itemHeight
                );
                // Spacing is added only between chips, never before the first chip in a row, which
                // keeps the tracked rowWidth equal to the drawn width.
                if (rowWidth > 0) {
                    itemParams.setMarginStart(horizontalSpacing);
                }
                itemView.setLayoutParams(itemParams);
                currentRow.addView(itemView);
                rowWidth += itemWidth + (rowWidth > 0 ? horizontalSpacing : 0);
            }
        }

        // The delayed pass calls itself with false, so only one extra rebuild is queued; it reads
        // options as they are when it runs.
        if (isDelayed) {
            postDelayed(() -> doCreateOptionsViewList(false), 300L);
        }
    }

    public void setContainerHorizontalPadding(int paddingDp) {
        setContainerPadding(paddingDp, paddingDp);
    }

    /**
     * Both arguments are in dp and are converted to pixels; top and bottom padding are kept.
     */
    public void setContainerPadding(int startDp, int endDp) {
        int startPx = dpToPx(startDp);
        int endPx = dpToPx(endDp);
        itemContainer.setPadding(startPx, itemContainer.getPaddingTop(), endPx, itemContainer.getPaddingBottom());
    }

    /**
     * Converts the combined left and right padding back to dp with rounding: 120 px at density 3
     * gives 40.
     */
    public int getContainerHorizontalPadding() {
        return pxToDp(itemContainer.getPaddingLeft() + itemContainer.getPaddingRight());
    }

    /**
     * AT_MOST caps the width at the row width, and the height is left free, so only the measured
     * width is used for wrapping.
     */
    private int measureItemWidth(View itemView, int availableWidth) {
        itemView.measure(
                MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(UNSPECIFIED_HEIGHT, MeasureSpec.UNSPECIFIED)
        );
        return itemView.getMeasuredWidth();
    }

    /**
     * Rounds to the nearest pixel: 9 dp at density 2.75 is 24.75, which becomes 25 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    private int pxToDp(int px) {
        return Math.round(px / getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * The background follows isSelected. The icon shows when iconUrl is set, and the picture is
     * usfPic for unselected and sfPic for selected options. The text label shows only when both
     * picture URLs are empty, so chips are either picture-based or text-based.
     */
    private View createOptionView(int position, K3OptionData.K3FilterOptionValue item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(
                HomepageLayoutIds.k3_filter_panel_multi_check_item,
                null
        );

        ImageView optionIcon = itemView.findViewById(HomepageViewIds.k3_filter_multi_checkbox_icon);
        ImageView optionImg = itemView.findViewById(HomepageViewIds.k3_filter_multi_checkbox_img);
        TextView optionText = itemView.findViewById(HomepageViewIds.k3_filter_multi_checkbox_text);
        optionText.setTextSize(AppServiceAdapter.getBodySmallFontSize());

        LinearLayout containerLayout = (LinearLayout) itemView;
        containerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int selectedBgResId = item.isSelected
                ? DrawableIds.filter_bar_item_selected
                : DrawableIds.filter_bar_item_normal;
        containerLayout.setBackgroundResource(selectedBgResId);

        if (item.iconUrl != null) {
            optionIcon.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                    .load(item.iconUrl)
                    .into(optionIcon);
        } else {
            optionIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.usfPic) && !item.isSelected) {
            optionImg.setVisibility(View.VISIBLE);
            RequestCreator requestCreator = Picasso.with(getContext()).load(item.usfPic);
            requestCreator.v();
            requestCreator.into(optionImg);
        } else if (!TextUtils.isEmpty(item.sfPic) && item.isSelected){
            optionImg.setVisibility(View.VISIBLE);
            RequestCreator requestCreator = Picasso.with(getContext()).load(item.sfPic);
            requestCreator.v();
            requestCreator.into(optionImg);
        } else {
            optionImg.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.usfPic) && TextUtils.isEmpty(item.sfPic)) {
            optionText.setVisibility(View.VISIBLE);
            optionText.setText(item.filterDisplayName);
            optionText.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        } else {
            optionText.setVisibility(View.GONE);
        }

        // When the picture is the only visible child its end margin is dropped so the chip has no
        // trailing gap; the item layout must give the image margin-capable params for this cast.
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) optionImg.getLayoutParams();
        if (optionText.getVisibility() == View.GONE && optionIcon.getVisibility() == View.GONE) {
            params.setMarginEnd(0);
            optionImg.setLayoutParams(params);
        }

        // The click handler keeps this option object, so it acts on the same instance held in
        // options.
        itemView.setOnClickListener(v -> handleOptionClicked(item, v));

        // The listener decides whether this view's appearance counts as an exposure: a true result
        // skips the report, and with no listener no exposure is reported. The check runs on every
        // build, rebuilds included.
        if (listener != null && !listener.markAndCheck(position, item)) {
            reportShow(item);
        }

        return itemView;
    }

    /**
     * The listener runs before the rebuild, so the redrawn chips and the click report both read
     * isSelected as it stands after the listener has handled the click.
     */
    private void handleOptionClicked(K3OptionData.K3FilterOptionValue item, View itemView) {
        if (listener != null) {
            listener.onCheckedChanged(groupFilterId, item, false);
        }
        doCreateOptionsViewList(false);

        reportClick(item);
    }

    /**
     * 创建一个包含Slider的View
     */
    private void createDistanceSliderView(List<K3OptionData.K3FilterOptionValue> options) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(
                HomepageLayoutIds.k3_filter_panel_slider_layout,
                null
        );

        K3FilterBarSlider filterBarSlider = view.findViewById(HomepageViewIds.k3_filter_slider);
        itemContainer.addView(filterBarSlider, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        ArrayList<String> sliderLabels = new ArrayList<>();
        int selectedIndex = options.size() - 1;
        for (int i = 0; i < options.size(); i++) {
            sliderLabels.add(options.get(i).filterDisplayName);
            if (options.get(i).isSelected) {
                selectedIndex = i;
            }
        }

        // 首次创建时上报全部选项的曝光
        if (!isReported) {
            for (int i = 0; i < options.size(); i++) {
                reportShow(options.get(i));
            }
        }
        isReported = true;

        filterBarSlider.setMarks(sliderLabels);
        filterBarSlider.setDefaultIndex(selectedIndex);
        // Slider moves pass true as the checked flag and report a click for the option at the new
        // index; the chips are not rebuilt on this path.
        filterBarSlider.setOnChangeListener((position, fromUser) -> {
            listener.onCheckedChanged(groupFilterId, options.get(position), true);
            reportClick(options.get(position));
        });
    }

    /*-------------------Start 曝光 & 点击点位-----------------------じ------------------*/

    private void reportShow(K3OptionData.K3FilterOptionValue item) {
        HashMap<String, Object> valExp = new HashMap<>();
        valExp.put("filter_button_select", item.isSelected ? 1 : 2);
        valExp.put("filter_name", item.filterDisplayName == null ? "" : item.filterDisplayName);
        valExp.put("filter_code", item.filterId == null ? "" : item.filterId);
        valExp.put("source_filter_code", sourceFilterCode == null ? "" : sourceFilterCode);
        valExp.put("source_filter_name", sourceFilterName == null ? "" : sourceFilterName);
        LxStatisticsReporter.createReportBuilder(lxReportSourceModel).reportGroupFilterCheckView(valExp);
    }

    /**
     * Sends the same fields as reportShow, but as the click event for the group filter.
     */
    private void reportClick(K3OptionData.K3FilterOptionValue item) {
        HashMap<String, Object> valClick = new HashMap<>();
        valClick.put("filter_button_select", item.isSelected ? 1 : 2);
        valClick.put("filter_name", item.filterDisplayName == null ? "" : item.filterDisplayName);
        valClick.put("filter_code", item.filterId == null ? "" : item.filterId);
        valClick.put("source_filter_code", sourceFilterCode == null ? "" : sourceFilterCode);
        valClick.put("source_filter_name", sourceFilterName == null ? "" : sourceFilterName);
        LxStatisticsReporter.createReportBuilder(lxReportSourceModel).reportGroupFilterCheckClick(valClick);
    }
    /*-------------------End 曝光 & 点击点位-----------------------じ------------------*/

    public interface CheckBoxChangeListener {
        boolean markAndCheck(int position, K3OptionData.K3FilterOptionValue optionValue);

        void onCheckedChanged(int position, K3OptionData.K3FilterOptionValue optionValue, boolean checked);
    }
}
