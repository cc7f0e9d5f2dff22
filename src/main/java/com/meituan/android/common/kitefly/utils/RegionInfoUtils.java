/*
 * Reads region settings by key from the region info service that DebugUtils supplies. Each public
 * getter passes one fixed key to the shared lookup below.
 */
package com.meituan.android.common.kitefly.utils;

import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;

import com.dianping.nvnetwork.debug.DebugUtils;

public final class RegionInfoUtils {

    private static final String KEY_CITY_ID = "cityId";

    private static final String KEY_REGION = "region";

    private static final String KEY_REGION_HOST = "Babel.url";

    /**
     * Falls back to an empty string when fetching the service throws or returns null. Otherwise
     * whatever getValue returns for the key is passed through unchanged.
     */
    private static String getRegionInfo(final String key) {
        final IRegionInfoService service;
        try {
            service = DebugUtils.getRegionInfoService();
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
        if (service != null) {
            return service.getValue(key);
        }
        return "";
    }

    public static String getCityId() {
        return getRegionInfo(KEY_CITY_ID);
    }

    public static String getRegion() {
        return getRegionInfo(KEY_REGION);
    }

    public static String getRegionHost() {
        return getRegionInfo(KEY_REGION_HOST);
    }

}
