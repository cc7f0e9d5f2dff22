package com.meituan.android.recce.utils;

import java.util.Map;

/**
 * Gives a config's request parameters again for the region now chosen, each time the region
 * changes and the config is fetched anew.
 */
public interface RegionRefreshCallback {
    Map<String, Object> onRegionRefresh(String region);
}
