/*
 * Shared access to region settings through a single instance that obtains the region info service
 * once, when the class is initialized. Each getter reads one key from that service and returns
 * null when no service was obtained.
 */
package com.meituan.android.mss.utils;

import android.text.TextUtils;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;

public final class RegionInfoHelper {
    /**
     * Fetched once; if it is null then, every getter keeps returning null.
     */
    public final IRegionInfoService regionInfoService = DebugUtils.getRegionInfoService();

    public static final RegionInfoHelper instance = new RegionInfoHelper();

    public static RegionInfoHelper getInstance() {
        return instance;
    }

    public String getCityId() {
        IRegionInfoService iRegionInfoService = this.regionInfoService;
        if (iRegionInfoService == null) {
            return null;
        }
        return iRegionInfoService.getValue("cityId");
    }

    public String getAppId() {
        IRegionInfoService iRegionInfoService = this.regionInfoService;
        if (iRegionInfoService == null) {
            return null;
        }
        return iRegionInfoService.getValue("appId");
    }

    public String getRegion() {
        IRegionInfoService iRegionInfoService = this.regionInfoService;
        if (iRegionInfoService == null) {
            return null;
        }
        return iRegionInfoService.getValue("region");
    }

    /**
     * Without a service this returns null, not defaultValue; with one, a null or empty value is
     * replaced by defaultValue.
     */
    public String getRegionInfo(String key, String defaultValue) {
        IRegionInfoService iRegionInfoService = this.regionInfoService;
        if (iRegionInfoService == null) {
            return null;
        }
        String info = iRegionInfoService.getValue(key);
        return TextUtils.isEmpty(info) ? defaultValue : info;
    }
}
