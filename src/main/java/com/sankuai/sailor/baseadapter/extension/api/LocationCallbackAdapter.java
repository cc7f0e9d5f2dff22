/*
 * Implements the map utility mediator with no installed-map detection and with navigation
 * delegated to MapHelper.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import android.content.Context;

import com.sankuai.sailor.baseadapter.commons.utils.MapUtil;
import com.sankuai.sailor.baseadapter.utils.MapHelper;

import java.util.ArrayList;

public final class LocationCallbackAdapter extends MapUtil.MapUtilMediator {
    @Override
    public ArrayList queryInstalledMaps() {
        // A new empty list is returned on every call, so callers never see any installed map.
        return new ArrayList<>();
    }

    @Override
    public void openMapNavigation(Context context, double lat, double lng, String name, int indexDelta, int mapType) {
        // The numeric mapType is turned into a map name by MapUtil before it is handed to
        // MapHelper.
        MapHelper.openNavigation(context, lat, lng, name, indexDelta, MapUtil.getMapNameByType(mapType));
    }
}
