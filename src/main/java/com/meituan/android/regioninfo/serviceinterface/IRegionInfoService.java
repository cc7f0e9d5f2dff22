package com.meituan.android.regioninfo.serviceinterface;

/**
 * Values that depend on the region the app serves (hosts, addresses ...), by key; null when the
 * region gives none.
 */
public interface IRegionInfoService {

    String getValue(String key);
}
