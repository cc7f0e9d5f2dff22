package com.sankuai.meituan.mapsdk.provider;

/**
 * The map SDK's view of the host's compass: region, city and render host as the compass bridge
 * last gave them (MapsInitializer reads them when the bridge is set and on each compass change).
 * Empty strings while no bridge is set.
 */
public final class CompassInfoProvider {
    private static final CompassInfoProvider INSTANCE = new CompassInfoProvider();

    private volatile String region = "";
    private volatile String cityId = "";
    private volatile String compassHost = "";

    private CompassInfoProvider() {
    }

    public static CompassInfoProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void update(String region, String cityId, String compassHost) {
        this.region = nonNull(region);
        this.cityId = nonNull(cityId);
        this.compassHost = nonNull(compassHost);
    }

    public String getRegion() {
        return region;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCompassHost() {
        return compassHost;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
