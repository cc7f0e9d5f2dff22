/*
 * Inflates one bottom-bar item and keeps its icon, title and selection look in line with two
 * inputs: the selection state set by TabManager and the home page's event state. Both setters
 * store their input and call refresh, which recomputes the whole look from both, so the order of
 * the two calls does not matter. The red dot is separate, and its visibility is read back as its
 * state.
 */
package com.sankuai.sailor.homepage.view.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.sailor.afooddelivery.R;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;

/**
 * The view of one tab in the bottom bar.
 */
public final class TabHolder {
    public final TabInfo tabInfo;
    public final View itemView;
    public final ImageView iconView;
    public final TextView titleView;
    public final View redDotView;
    public TabState state = TabState.UNSELECT;
    public HomeTabChange.EventState eventState = HomeTabChange.EventState.NORMAL;

    public TabHolder(LayoutInflater inflater, ViewGroup parent, TabInfo tabInfo) {
        this.tabInfo = tabInfo;
        itemView = inflater.inflate(HomepageLayoutIds.view_tab_item, parent, false);
        iconView = itemView.findViewById(HomepageViewIds.img_tab);
        titleView = itemView.findViewById(R.id.tv_tab_title);
        redDotView = itemView.findViewById(R.id.iv_tab_red_dot);
        titleView.setText(tabInfo.titleRes);
        // Width 0 with weight 1 gives every item an equal share of a LinearLayout bar's width:
        // with four tabs, a quarter each.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // Applies the initial UNSELECT look before TabManager adds the item to the bar.
        refresh();
    }

    public final TabInfo getTabInfo() {
        return tabInfo;
    }

    public final void setState(TabState state) {
        this.state = state;
        refresh();
    }

    /**
     * The selected home tab shows the back-to-top icon while the home page is scrolled down.
     */
    public final void applyEventState(HomeTabChange.EventState state, TabManager.TabHost host) {
        this.eventState = state;
        refresh();
    }

    public final void setRedDot(boolean show) {
        redDotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The dot's visibility is its only state; the click listener reads it here for its report.
     */
    public final boolean isRedDotShown() {
        return redDotView.getVisibility() == View.VISIBLE;
    }

    private void refresh() {
        boolean selected = state == TabState.SELECT;
        int icon = selected ? tabInfo.selectedIcon : tabInfo.unselectedIcon;
        // The back-to-top icon needs all three conditions: selected, key "home" and event state
        // TOP; once any of them fails, the next refresh restores the normal selected or unselected
        // icon.
        if (selected && "home".equals(tabInfo.key) && eventState == HomeTabChange.EventState.TOP) {
            icon = DrawableIds.icon_home_top_selected;
        }
        iconView.setImageResource(icon);
        // setSelected drives any state-list colours or backgrounds on the title and the item.
        titleView.setSelected(selected);
        itemView.setSelected(selected);
    }
}
