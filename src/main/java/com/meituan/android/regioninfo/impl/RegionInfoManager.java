package com.meituan.android.regioninfo.impl;

/**
 * Holds what answers the region's values: the app sets it once its region (compass) is known.
 */
public final class RegionInfoManager {
    private static final RegionInfoManager INSTANCE = new RegionInfoManager();

    private volatile ValueProvider provider;

    private RegionInfoManager() {
    }

    public static RegionInfoManager getInstance() {
        return INSTANCE;
    }

    public void setProvider(ValueProvider provider) {
        this.provider = provider;
    }

    /**
     * The value of the key for the current region, or null before a provider is set.
     */
    public Object lookupValue(String key) {
        ValueProvider p = provider;
        return p == null ? null : p.lookupValue(key);
    }

    public interface ValueProvider {
        Object lookupValue(String key);
    }
}
