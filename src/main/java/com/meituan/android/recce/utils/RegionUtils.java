package com.meituan.android.recce.utils;

/**
 * The region Recce runs in, as the host's adapter (set by the i18n plugin) tells it.
 */
public final class RegionUtils {
    public static volatile RegionAdapter regionAdapter;

    private RegionUtils() {
    }

    public interface RegionAdapter {
        /** Registers a config under key whose parameters are taken again on a region change. */
        void addRegionRefreshListener(String key, RegionRefreshCallback callback);

        /** The current region code, or "" when none is known. */
        String getRegion();
    }
}
