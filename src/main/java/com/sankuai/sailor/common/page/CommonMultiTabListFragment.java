/*
 * Hosts one CommonListFragment per tab in a ViewPager2 under a TabLayout, with tab data read from
 * CommonListActivity's view model. onCreateView builds a default layout unless createCustomView
 * supplies one, bindViews finds both widgets by id, and setupTabs fills the tabs, picks the
 * starting tab and keeps pager, tab typeface and the activity's current tab in step.
 */
package com.sankuai.sailor.common.page;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.android.material.tabs.TabLayout;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

import java.util.List;

public class CommonMultiTabListFragment extends Fragment {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    /**
     * Subclasses may return their own root; a null return makes onCreateView build the default
     * layout.
     */
    public View createCustomView(@NonNull LayoutInflater inflater) {
        return null;
    }

    /**
     * A custom root must contain views with the tab_layout and view_pager ids, or both fields end
     * up null.
     */
    public void bindViews(View root) {
        tabLayout = root.findViewById(HomepageViewIds.tab_layout);
        viewPager = root.findViewById(HomepageViewIds.view_pager);
    }

    /**
     * Bolds or unbolds the first TextView inside the tab's view; tabs with a custom view are left
     * alone.
     */
    public final void updateTabTypeface(int position, boolean isSelected) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null || tab.getCustomView() != null) {
            return;
        }
        // TabLayout keeps all tabs inside a single strip child, so the tab's own view holds the text
        View tabView = tab.view;
        if (tabView == null) {
            return;
        }
        for (int i = 0; i < ((ViewGroup) tabView).getChildCount(); i++) {
            View child = ((ViewGroup) tabView).getChildAt(i);
            if (child instanceof TextView) {
                TextView tabTextView = (TextView) child;
                Typeface typeface = isSelected ? TypefaceUtil.getBoldTypeface() : TypefaceUtil.getRegularTypeface();
                tabTextView.setTypeface(typeface);
                break;
            }
        }
    }

    /**
     * Swiping is disabled, so pages change only through tab selection. The last tab flagged
     * selected wins: flags false, true, true give position 2, and no flag gives 0.
     */
    public void setupTabs(List<TabInfo> tabInfos) {
        CommonMultiTabPagerAdapter adapter = new CommonMultiTabPagerAdapter(getActivity(), tabInfos);
        viewPager.setAdapter(adapter);
        viewPager.setUserInputEnabled(false);
        int selectedPosition = 0;

        for (int i = 0; i < tabInfos.size(); i++) {
            TabInfo tabInfo = tabInfos.get(i);
            if (tabInfo.selected) {
                selectedPosition = i;
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabInfo.text);

            tabLayout.addTab(tab);

            TabLayout.TabView tabView = tab.view;
            // Clears the tab background and press animation and turns off all-caps text for each
            // tab.
            tabView.setBackgroundColor(Color.TRANSPARENT);
            tabView.setStateListAnimator(null);

            for (int j = 0; j < tabView.getChildCount(); j++) {
                View child = tabView.getChildAt(j);
                if (child instanceof TextView) {
                    ((TextView) child).setAllCaps(false);
                }
            }
        }

        // The tab listener is registered only further down, so this selection runs no listener;
        // typeface and pager position are set by hand here instead.
        updateTabTypeface(selectedPosition, true);

        TabLayout.Tab selectedTab = tabLayout.getTabAt(selectedPosition);
        if (selectedTab != null) {
            selectedTab.select();
        }

        viewPager.setCurrentItem(selectedPosition, false);

        // Keeps the tab strip's scroll position following the pager, ignoring positions past the
        // last tab.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position < tabLayout.getTabCount()) {
                    tabLayout.setScrollPosition(position, 0f, true);
                }
            }
        });

        // Each selection also stores the tab's value as the activity's current tab, which
        // CommonListFragment uses when it has no tabInfo of its own.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
                updateTabTypeface(tab.getPosition(), true);

                CommonListActivity activity = (CommonListActivity) getActivity();
                activity.getViewModel().setCurrentTab(tabInfos.get(tab.getPosition()).value);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTypeface(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The default layout has a white tab strip with no indicator or ripple, gray 0xFF555555 text
     * that turns black when selected, and the pager filling the rest.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createCustomView(inflater);
        if (view == null) {
            LinearLayout rootView = new LinearLayout(inflater.getContext());
            view = rootView;
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.setOrientation(LinearLayout.VERTICAL);

            tabLayout = new TabLayout(inflater.getContext());
            tabLayout.setId(HomepageViewIds.tab_layout);
            LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, c1.b(inflater.getContext(), 48.0F));
            tabLayout.setLayoutParams(tabLayoutParams);
            tabLayout.setBackgroundColor(Color.WHITE);
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
            int normalTextColor = 0xFF555555;
            int selectedTextColor = 0xFF000000;
            tabLayout.setTabTextColors(normalTextColor, selectedTextColor);
            rootView.addView(tabLayout);

            viewPager = new ViewPager2(inflater.getContext());
            viewPager.setId(HomepageViewIds.view_pager);
            LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewPager.setLayoutParams(viewPagerParams);
            rootView.addView(viewPager);
        }
        return view;
    }

    /**
     * Tabs are built only if the tab list already has a value when the view is created; a null
     * value leaves the pager without an adapter.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        CommonListActivityViewModel viewModel = ((CommonListActivity) getActivity()).getViewModel();
        if (viewModel.getTabInfosLiveData().getValue() != null) {
            setupTabs(viewModel.getTabInfosLiveData().getValue());
        }
    }

    /**
     * FragmentStateAdapter tied to the activity; createFragment asks the activity for a new list
     * fragment and gives it its tab before returning it.
     */
    public class CommonMultiTabPagerAdapter extends FragmentStateAdapter {
        public final List<TabInfo> tabInfos;

        public CommonMultiTabPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<TabInfo> tabInfos) {
            super(fragmentActivity);
            this.tabInfos = tabInfos;
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            CommonListFragment fragment = ((CommonListActivity) getActivity()).createListFragment();
            fragment.setTabInfo(tabInfos.get(position));
            return fragment;
        }

        @Override
        public final int getItemCount() {
            // A null tab list counts as zero pages.
            return tabInfos != null ? tabInfos.size() : 0;
        }
    }
}
