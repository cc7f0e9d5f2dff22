// Stands in for Material Components' TabLayout (com.google.android.material, not served by
// Maven): a scrolling row of tabs, each a TabView with a TextView label (or a custom view); one
// tab is selected at a time and the listeners hear about it. The indicator and ripple are not
// drawn; their settings are kept.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;
    private ColorStateList tabTextColors;
    private ColorStateList tabRippleColor;
    private int indicatorHeight;
    private ViewPager setupPager;
    private ViewPager.OnPageChangeListener pagerListener;
    private OnTabSelectedListener pagerTabListener;

    /**
     * Only a Context constructor exists, so layout XML can't inflate this view, unlike Material's
     * TabLayout, which also takes an AttributeSet.
     */
    public TabLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tab.view.update();
        if (selected == null) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setSelectedTabIndicatorHeight(int height) {
        this.indicatorHeight = height;
    }

    public void setTabRippleColor(ColorStateList color) {
        this.tabRippleColor = color;
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        tabTextColors = new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {selectedColor, normalColor});
        for (Tab tab : tabs) {
            tab.view.update();
        }
    }

    /**
     * One tab per page of the pager's adapter, titled with the page title; selecting a tab shows its
     * page and turning to a page selects its tab. A null pager only removes the tabs.
     */
    public void setupWithViewPager(final ViewPager pager) {
        if (setupPager != null) {
            setupPager.removeOnPageChangeListener(pagerListener);
            listeners.remove(pagerTabListener);
        }
        setupPager = pager;
        strip.removeAllViews();
        tabs.clear();
        selected = null;
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        // Tabs are built once from the adapter's count; Material's TabLayout also watches the
        // adapter and rebuilds them when its data changes.
        for (int index = 0; index < adapter.getCount(); index++) {
            addTab(newTab().setText(adapter.getPageTitle(index)));
        }
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
        // Only finished page changes reach the tabs; Material's listener also follows scroll
        // offsets, moving the indicator and strip during a swipe.
        pagerListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selected) {
                    selectTab(tab);
                }
            }
        };
        pager.addOnPageChangeListener(pagerListener);
        pagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (pager.getCurrentItem() != tab.getPosition()) {
                    pager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(pagerTabListener);
    }

    /** Scrolls the strip so that the tab at the position (plus the offset) shows. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        Tab tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.view.getLeft() + (int) (positionOffset * tab.view.getWidth());
        scrollTo(x - (getWidth() - tab.view.getWidth()) / 2, 0);
        if (updateSelectedText) {
            for (Tab t : tabs) {
                t.view.setSelected(t == tab);
            }
        }
    }

    /**
     * Selecting never scrolls the strip to bring the tab into view here; Material's TabLayout
     * scrolls to it.
     */
    void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        if (previous != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        public final TabView view;
        final TabLayout parent;
        int position = -1;
        CharSequence text;
        View customView;

        Tab(TabLayout parent) {
            this.parent = parent;
            this.view = new TabView(parent.getContext(), this);
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.update();
            return this;
        }

        /**
         * Always null here, since nothing sets the field; Material's Tab returns the view given to
         * setCustomView.
         */
        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    public static class TabView extends LinearLayout {
        private final Tab tab;
        private final TextView textView;

        TabView(Context context, final Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            setClickable(true);
            textView = new TextView(context);
            addView(textView);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
        }

        void update() {
            textView.setText(tab.text);
            if (tab.parent.tabTextColors != null) {
                textView.setTextColor(tab.parent.tabTextColors);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            textView.setSelected(selected);
        }
    }
}
