package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.interfaces.CompassBridge;
import com.sankuai.meituan.mapsdk.provider.CompassInfoProvider;

/**
 * 地图 SDK 初始化: keeps what the host hands the map SDK at start (its context, the map provider
 * it draws with, its cat app id, uuid and map key, the Google Maps key) and the compass bridge
 * that tells the SDK the current region.
 */
public final class MapsInitializer {
    private static volatile Context context;
    private static volatile int mapType;
    private static volatile int catAppId;
    private static volatile String uuid = "";
    private static volatile String mapKey = "";
    private static volatile String googleMapKey = "";
    private static volatile CompassBridge compassBridge;

    private MapsInitializer() {
    }

    /**
     * @param mapType the provider the maps are drawn with (3 Meituan, 8 Google)
     */
    public static void initMapSDK(Context context, int mapType, int catAppId, String uuid, String mapKey) {
        MapsInitializer.context = context == null ? null : context.getApplicationContext();
        MapsInitializer.mapType = mapType;
        MapsInitializer.catAppId = catAppId;
        MapsInitializer.uuid = uuid == null ? "" : uuid;
        MapsInitializer.mapKey = mapKey == null ? "" : mapKey;
    }

    public static void initGoogleMapSDK(Context context, String key) {
        if (MapsInitializer.context == null && context != null) {
            MapsInitializer.context = context.getApplicationContext();
        }
        googleMapKey = key == null ? "" : key;
    }

    public static Context getContext() {
        return context;
    }

    public static int getMapType() {
        return mapType;
    }

    public static int getCatAppId() {
        return catAppId;
    }

    public static String getUuid() {
        return uuid;
    }

    public static String getMapKey() {
        return mapKey;
    }

    public static void setCompassBridge(CompassBridge bridge) {
        compassBridge = bridge;
        notifyCompassConfigChange();
    }

    /**
     * The host's compass changed: the SDK reads region, city and host from the bridge again.
     */
    public static void notifyCompassConfigChange() {
        CompassBridge bridge = compassBridge;
        if (bridge == null) {
            CompassInfoProvider.getInstance().update("", "", "");
        } else {
            CompassInfoProvider.getInstance().update(bridge.getRegion(), bridge.getCityId(), bridge.getCompassHost());
        }
    }
}
