package com.sankuai.sailor.homepage.view.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.statistics.HomeJudasReporter;
import com.sankuai.sailor.homepage.view.fragment.DefaultFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The main screen's bottom tabs. Each tab's fragment is created on first selection and kept,
 * tagged with the tab key; switching shows one and hides the others.
 */
public final class TabManager implements HomeTabStateHandler {
    private static final String TAG = "TabManager";

    /**
     * The screen that holds the tabs.
     */
    public interface TabHost {
        void onTabSelected(String tabId);
    }

    public final FragmentActivity activity;
    public final TabHost host;
    public final int containerId;
    public final ArrayList<TabHolder> tabs = new ArrayList<>();
    public final HomeTabChange homeTabChange;
    public String currentTab;

    public TabManager(FragmentActivity activity, TabHost host, ViewGroup tabBar, int containerId, List<TabInfo> tabInfos) {
        this.activity = activity;
        this.host = host;
        this.containerId = containerId;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (TabInfo info : tabInfos) {
            TabHolder holder = new TabHolder(inflater, tabBar, info);
            holder.itemView.setOnClickListener(new TabClickListener(this, holder));
            tabBar.addView(holder.itemView);
            tabs.add(holder);
        }
        homeTabChange = new HomeTabChange(activity, this);
    }

    public final String getCurrentTabId() {
        return currentTab;
    }

    @Nullable
    public final TabHolder getTab(String tabId) {
        for (TabHolder holder : tabs) {
            if (TextUtils.equals(holder.getTabInfo().key, tabId)) {
                return holder;
            }
        }
        return null;
    }

    @Nullable
    public final TabInfo getCurrentTabInfo() {
        TabHolder holder = getTab(currentTab);
        return holder == null ? null : holder.getTabInfo();
    }

    @Nullable
    public final Fragment getCurrentFragment() {
        if (currentTab == null) {
            return null;
        }
        return activity.getSupportFragmentManager().findFragmentByTag(currentTab);
    }

    /**
     * A click on the current home tab while it shows the back-to-top icon scrolls the home page
     * up; a click on another tab selects it.
     */
    public final void onTabClicked(String tabId) {
        if (TextUtils.equals(tabId, currentTab)) {
            if ("home".equals(tabId) && homeTabChange.getEventState() == HomeTabChange.EventState.TOP) {
                homeTabChange.scrollToTop();
                homeTabChange.resetToNormal();
            }
            return;
        }
        if (switchTo(tabId)) {
            host.onTabSelected(tabId);
        }
    }

    /**
     * Shows the tab's fragment and hides the other tabs' ones. Unknown keys are ignored.
     */
    public final boolean switchTo(String tabId) {
        TabHolder target = getTab(tabId);
        if (target == null || TextUtils.equals(tabId, currentTab)) {
            return false;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every other tab's fragment is hidden: after a recreate the restored ones keep the
        // state they had, and no tab is current yet.
        for (TabHolder holder : tabs) {
            Fragment other = fragmentManager.findFragmentByTag(holder.getTabInfo().key);
            if (holder != target && other != null) {
                transaction.hide(other);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tabId);
        if (fragment == null) {
            fragment = createFragment(target.getTabInfo());
            transaction.add(containerId, fragment, tabId);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        for (TabHolder holder : tabs) {
            holder.setState(holder == target ? TabState.SELECT : TabState.UNSELECT);
        }
        currentTab = tabId;
        return true;
    }

    public final void setRedDot(String tabId, boolean show) {
        TabHolder holder = getTab(tabId);
        if (holder != null) {
            holder.setRedDot(show);
        }
    }

    @Override
    public final void onEventStateChanged(HomeTabChange.EventState state) {
        if (!Objects.equals(currentTab, "home")) {
            return;
        }
        TabHolder holder = getTab("home");
        if (holder != null) {
            holder.applyEventState(state, host);
        }
    }

    public final void release() {
        homeTabChange.unregister(activity);
    }

    /**
     * A tab whose fragment class cannot be created shows the default page instead.
     */
    public static Fragment createFragment(TabInfo info) {
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(info.fragmentClass).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            TunnelLogger.logRawTagged(TAG, "create fragment failed: " + info.fragmentClass + ", " + e);
            return new DefaultFragment();
        }
        if (info.arguments != null) {
            fragment.setArguments(new Bundle(info.arguments));
        }
        return fragment;
    }

    public static final class TabClickListener implements View.OnClickListener {
        public final TabManager manager;
        public final TabHolder holder;

        public TabClickListener(TabManager manager, TabHolder holder) {
            this.manager = manager;
            this.holder = holder;
        }

        @Override
        public final void onClick(View v) {
            HomeJudasReporter.reportTabRedDot(manager.activity, holder.getTabInfo().key, holder.isRedDotShown());
            manager.onTabClicked(holder.getTabInfo().key);
        }
    }
}
