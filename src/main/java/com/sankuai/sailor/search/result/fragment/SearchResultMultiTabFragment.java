/*
 * Search result tab page that builds its tab strip and pager in code instead of from XML. A white
 * strip holds a hidden background group (base bar plus start, middle and end layers) with a
 * TabLayout on top, and a ViewPager2 takes the space below. bindViews reads the layout direction
 * and assigns the side drawables, so it must run after createCustomView has created those views.
 * When setupTabs receives exactly two tabs, the background is shown and updateTabVisibility makes
 * the selected side's layer visible and mirrors the middle image. Each selection is also reported
 * through TabStatsFunc on an io thread.
 */
package com.sankuai.sailor.search.result.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.android.material.tabs.TabLayout;
import com.alvotia.internal.TabStatisticsTask;
import com.sankuai.sailor.common.page.CommonMultiTabListFragment;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;

import java.util.List;

import rx.Observable;

public class SearchResultMultiTabFragment extends CommonMultiTabListFragment {

    /**
     * Holds every background layer; kept INVISIBLE until setupTabs sees exactly two tabs.
     */
    public FrameLayout tabLayoutBg;

    public View leftBg, rightBg;
    public ImageView middleBg;
    /**
     * Set in bindViews and read by updateTabVisibility to decide when the middle image is
     * mirrored.
     */
    public boolean isRtl;

    @Override
    public final View createCustomView(@NonNull LayoutInflater inflater) {
        Context context = inflater.getContext();

        // Vertical root: the fixed-height tab strip first, then the pager filling what remains.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout tabContainer = new FrameLayout(context);
        // Strip height is c1.b(context, 63); the tab layers and TabLayout sit inside it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, c1.b(context, 63));
        tabContainer.setBackgroundColor(Color.WHITE);
        linearLayout.addView(tabContainer, lp);

        // TabLayout 上层容器
        tabLayoutBg = new FrameLayout(context);
        tabLayoutBg.setId(HomepageViewIds.tab_layout_bg);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.BOTTOM;
        // Uses the same bottom gravity and c1.b(context, 13) margin as the TabLayout, so the
        // layers line up under the tabs.
        lp1.bottomMargin = c1.b(context, 13);
        // INVISIBLE rather than GONE keeps the group in layout while hidden.
        tabLayoutBg.setVisibility(View.INVISIBLE);
        tabContainer.addView(tabLayoutBg, lp1);

        // TabLayout 底层的背景
        View view = new View(context);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, c1.b(context, 35));
        lp2.gravity = Gravity.BOTTOM;
        view.setBackgroundResource(DrawableIds.bg_search_result_tab);
        tabLayoutBg.addView(view, lp2);

        // TabLayout 标签的背景
        ConstraintLayout bgContainer = new ConstraintLayout(context);
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.BOTTOM;
        tabLayoutBg.addView(bgContainer, lp3);

        // 左侧 Tab
        leftBg = new View(context);
        leftBg.setId(HomepageViewIds.tab_layout_left_bg);
        leftBg.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.bg_search_result_tab_left_layer, null));
        leftBg.setVisibility(View.INVISIBLE);
        // Width 0 with start and end constraints makes this layer fill from the parent start to
        // the middle image.
        ConstraintLayout.LayoutParams lp4 = new ConstraintLayout.LayoutParams(0, c1.b(context, 42));
        lp4.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp4.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp4.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // The start layer's end, the middle image and the end layer's start are chained, so the
        // middle sits between the two stretched sides.
        lp4.endToStart = HomepageViewIds.tab_layout_middle_bg;
        bgContainer.addView(leftBg, lp4);

        // 中间的背景
        middleBg = new ImageView(context);
        middleBg.setId(HomepageViewIds.tab_layout_middle_bg);
        middleBg.setImageResource(DrawableIds.bg_search_result_tab_middle_layer);
        // Middle image is a fixed square, c1.b(context, 42) on each side, matching the side
        // layers' height.
        ConstraintLayout.LayoutParams lp5 = new ConstraintLayout.LayoutParams(c1.b(context, 42), c1.b(context, 42));
        lp5.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp5.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp5.startToEnd = HomepageViewIds.tab_layout_left_bg;
        lp5.endToStart = HomepageViewIds.tab_layout_right_bg;
        bgContainer.addView(middleBg, lp5);

        // 右侧 Tab
        rightBg = new View(context);
        rightBg.setId(HomepageViewIds.tab_layout_right_bg);
        rightBg.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.bg_search_result_tab_right_layer, null));
        rightBg.setVisibility(View.INVISIBLE);
        ConstraintLayout.LayoutParams lp6 = new ConstraintLayout.LayoutParams(0, c1.b(context, 42));
        lp6.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp6.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp6.startToEnd = HomepageViewIds.tab_layout_middle_bg;
        // Mirror of the start layer: stretches from the middle image's end to the parent end.
        lp6.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        bgContainer.addView(rightBg, lp6);
        // TabLayout
        tabLayout = new TabLayout(context);
        tabLayout.setId(HomepageViewIds.tab_layout);
        FrameLayout.LayoutParams lp7 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, c1.b(context, 35));
        lp7.gravity = Gravity.BOTTOM;
        lp7.bottomMargin = c1.b(context, 13);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        // The indicator and ripple are hidden because the background layers mark the selected tab;
        // text is 0xFF555555 when unselected and black when selected.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        tabLayout.setTabTextColors(0xFF555555, Color.BLACK);
        tabContainer.addView(tabLayout, lp7);

        // 列表内容
        viewPager = new ViewPager2(context);
        viewPager.setId(HomepageViewIds.view_pager);
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height after the fixed-height strip gives the pager the rest of the screen.
        linearLayout.addView(viewPager, lp8);
        return linearLayout;
    }

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        // Read here rather than in createCustomView, so updateTabVisibility depends on bindViews
        // having run.
        isRtl = AppLocaleHelper.isContextRtl(getContext());

        // leftBg is constrained to start, which is the right edge in RTL, so it gets the
        // right-layer drawable and rightBg the left one.
        if (isRtl) {
            middleBg.setScaleX(1f);
            leftBg.setBackgroundResource(DrawableIds.bg_search_result_tab_right_layer);
            rightBg.setBackgroundResource(DrawableIds.bg_search_result_tab_left_layer);
        } else {
            middleBg.setScaleX(1f);
            leftBg.setBackgroundResource(DrawableIds.bg_search_result_tab_left_layer);
            rightBg.setBackgroundResource(DrawableIds.bg_search_result_tab_right_layer);
        }
    }

    @Override
    public final void setupTabs(List<TabInfo> tabs) {
        super.setupTabs(tabs);
        // Any count other than two leaves the background hidden and adds no selection listener
        // here.
        if (tabs.size() == 2) {
            tabLayoutBg.setVisibility(View.VISIBLE);
            // Sets the initial layer state from the current selection, since no selection event
            // has fired yet.
            updateTabVisibility(tabLayout.getSelectedTabPosition());

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(@NonNull TabLayout.Tab tab) {
                    updateTabVisibility(tab.getPosition());

                    // Indexes the list passed to setupTabs, so tab positions must match that
                    // list's order.
                    TabInfo tabInfo = tabs.get(tab.getPosition());
                    int position = tab.getPosition();
                    // Selection statistics run through TabStatsFunc on an io thread, away from the
                    // UI thread.
                    Observable.just(1).subscribeOn(rx.schedulers.Schedulers.io())
                            .map(new TabStatsFunc(SearchResultMultiTabFragment.this, tabInfo, position)).subscribe();
                }

                @Override
                public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                    // 不执行任何操作
                }

                @Override
                public void onTabReselected(@NonNull TabLayout.Tab tab) {
                    // 不执行任何操作
                }
            });

            // 在后台线程处理标签数据
            Observable.just(tabs).subscribeOn(rx.schedulers.Schedulers.io()).map(new TabStatisticsTask(this, tabs, 3)).subscribe();
        }
    }

    /**
     * Example: LTR with position 0 shows leftBg and keeps scale 1, while position 1 shows rightBg
     * and mirrors to -1; RTL reverses only the mirroring, giving -1 at position 0 and 1 at
     * position 1.
     */
    public final void updateTabVisibility(int selectedPos) {
        // Reset first so at most one branch mirrors, whatever the previous selection was.
        middleBg.setScaleX(1f);
        if (selectedPos == 0) {
            leftBg.setVisibility(View.VISIBLE);
            rightBg.setVisibility(View.INVISIBLE);
            if (isRtl) {
                middleBg.setScaleX(-1);
            }
        } else {
            leftBg.setVisibility(View.INVISIBLE);
            rightBg.setVisibility(View.VISIBLE);
            if (!isRtl) {
                middleBg.setScaleX(-1);
            }
        }
    }

}
