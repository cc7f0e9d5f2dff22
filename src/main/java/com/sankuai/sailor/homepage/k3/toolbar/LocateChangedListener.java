/*
 * Receives location-change events from the event bus, stores the event map as the toolbar's shared
 * locationData and refreshes the address bar text from it. It then maps locateStatus to an action
 * code with the same table the address-bar click uses. For a recognised status it reports a page
 * view and a store-country monitor event with the built statistics map; other event types are
 * ignored.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.statistics.JudasEventReporter;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.HashMap;

public final class LocateChangedListener implements EventBus.EventReceiver {

    public final Toolbar toolbar;

    public LocateChangedListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onReceiveEvent(Object event) {
        // 传入新的地址
        if (event instanceof MachMap) {
            // Replaces rather than merges, so keys missing from the new event also disappear for
            // the address-bar click that reads this map later.
            toolbar.locationData = (MachMap) event;
            TunnelLogger.logRawTagged("LocateController", "com.keeta.home.locate.changed poiName: " + toolbar.locationData.get("poiName"));
            // 更新地址栏文案
            toolbar.updateAddressText(toolbar.locationData);
            final MachMap locateData = toolbar.locationData;
            if (locateData != null) {
                // 定位状态映射为埋点类型
                int eventAction = -1;
                Object status = locateData.get("locateStatus");
                if (status instanceof Integer) {
                    switch ((int) status) {
                        case 2:
                        case 4:
                        case 5:
                            eventAction = 3;
                            break;
                        case 3:
                            eventAction = 1;
                            break;
                        case 6:
                            eventAction = 4;
                            break;
                        case 7:
                            eventAction = 5;
                            break;
                        case 8:
                        case 9:
                        case 10:
                            eventAction = 2;
                            break;
                        default:
                            break;
                    }
                }

                // Only mapped statuses report: status 3 gives action 1 and is sent, while status 1
                // or a non-Integer stays -1 and nothing is sent.
                if (eventAction > 0) {
                    final HashMap<String, Object> extraMap = toolbar.buildStatisticsMap(eventAction);
                    JudasEventReporter.reportPageView(extraMap, toolbar.getContext());
                    HomePageMonitor.reportStoreCountryCollect(extraMap);
                }
            }
        }
    }
}
