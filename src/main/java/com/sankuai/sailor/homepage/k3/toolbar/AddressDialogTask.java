/*
 * Handles a throttled tap on the home address bar. It maps the toolbar's current locate status to
 * a statistics action code and reports a page click with it. It then opens the select-address
 * dialog only when the shared location data holds Double latitude and longitude; otherwise it only
 * logs.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.homepage.k3.statistics.JudasEventReporter;
import com.sankuai.sailor.homepage.k3.utils.ThrottledClickListener;

import java.util.HashMap;

public final class AddressDialogTask extends ThrottledClickListener {

    /**
     * Toolbar whose locationData map and statistics builder drive the click; the location
     * listeners replace that map as new locations arrive.
     */
    public final Toolbar toolbar;

    public AddressDialogTask(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onThrottledClick() {
        // 定位状态映射为埋点类型
        int eventAction = -1;
        Object status = toolbar.locationData.get("locateStatus");
        if (status instanceof Integer) {
            // Several status codes share one action code: 2, 4 and 5 give 3, and 8, 9 and 10 give
            // 2. A missing, non-Integer or unlisted status, say 1, keeps -1, and here -1 is still
            // passed to buildStatisticsMap and reported.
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
        final HashMap<String, Object> extraMap = toolbar.buildStatisticsMap(eventAction);
        JudasEventReporter.reportPageClick(extraMap, toolbar.getContext());
        // Both coordinates must be present and boxed as Double; a String coordinate such as "22.3"
        // counts as missing, so no dialog opens.
        if (toolbar.locationData == null || toolbar.locationData.get("latitude") == null
                || !(toolbar.locationData.get("latitude") instanceof Double) || toolbar.locationData.get("longitude") == null
                || !(toolbar.locationData.get("longitude") instanceof Double)) {
            TunnelLogger.logRawTagged("HomeAddressBar", "latitude or latitude info is null");
        } else {
            LocationUtils2.showSelectAddressDialog(4, toolbar.getContext());
            TunnelLogger.logRawTagged("HomeAddressBar", "goto pop select address dialog");
        }
    }
}
