package com.meituan.android.regioninfo.impl.service;

import com.meituan.android.regioninfo.impl.RegionInfoManager;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;

/**
 * The region values of the app's current region, as the region info manager answers them.
 */
public final class RegionInfoService implements IRegionInfoService {

    @Override
    public String getValue(String key) {
        Object value = RegionInfoManager.getInstance().lookupValue(key);
        return value == null ? null : String.valueOf(value);
    }
}
