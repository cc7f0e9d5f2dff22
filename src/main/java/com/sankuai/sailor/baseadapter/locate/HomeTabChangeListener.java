/*
 * Listener whose owner is cast to a different type by each method. Tab state changes treat the
 * owner as a TabManager and forward the event to the home tab holder when home is the current tab.
 * Location updates treat it as a LocationRequester and report the result to its handler with a
 * status code.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.homepage.view.tab.HomeTabChange;
import com.sankuai.sailor.homepage.view.tab.TabHolder;
import com.sankuai.sailor.homepage.view.tab.TabManager;

import java.util.ArrayList;
import java.util.Objects;

public final class HomeTabChangeListener implements LocationListener {

    /**
     * 回调宿主：首页 tab 管理者或定位请求者
     */
    public final Object owner;

    public HomeTabChangeListener(final Object owner) {
        this.owner = owner;
    }

    public void onTabStateChanged(HomeTabChange.EventState state) {
        // The owner must be a TabManager on this path; any other type makes the cast throw
        // ClassCastException.
        TabManager manager = (TabManager) owner;
        if (!Objects.equals(manager.currentTab, "home")) {
            return;
        }
        for (TabHolder holder : (ArrayList<TabHolder>) manager.tabs) {
            if (Objects.equals(holder.getTabInfo().key, "home")) {
                holder.applyEventState(state, manager.host);
            }
        }
    }

    @Override
    public void onLocationChanged(final MtLocation location) {
        LocationRequester requester = (LocationRequester) owner;
        final LocateResultHandler handler = requester.listener;
        if (handler != null) {
            // Code 0 needs both a zero status code and a location that LocationUtils2 accepts as
            // valid; anything else is reported as 3.
            if (location.getStatusCode() == 0 && LocationUtils2.isLocationValid(location)) {
                handler.onLocateResult(location, 0);
            } else {
                handler.onLocateResult(location, 3);
            }
        }
    }
}
