package com.sankuai.meituan.mapsdk.provider;

/**
 * A source of the host's compass for the map SDK: the current region, city and reverse-geocoding
 * host, the app id, and a callback told of each compass change.
 */
public abstract class CompassProviderBase {

    /** The callback that registerCallback set; null until then. */
    public CompassCallback callback;

    /** The compass as it stands now; null when it cannot be read. */
    public abstract CompassResult loadCompassResult();

    public abstract String getAppId3();

    public abstract void registerCallback(CompassCallback callback);

    /** One reading of the compass. */
    public static final class CompassResult {
        public String region;
        public String cityId;
        /** The reverse-geocoding host of the compass's platform hosts; null when it names none. */
        public String regeoUrl;
    }

    /** Told of the compass after each change; the result is null when the change carried none. */
    public interface CompassCallback {
        void onCompassResult(CompassResult result);
    }
}
