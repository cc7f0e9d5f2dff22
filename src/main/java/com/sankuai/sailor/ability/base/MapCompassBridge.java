/*
 * Answers the map SDK's compass queries by reading the current compass info from an i18n SDK
 * instance on every call. Each getter returns an empty string when no compass info exists, and the
 * host getter also logs what it found. compassSdk must be assigned before any getter runs, as
 * MapTask does right after construction.
 */
package com.sankuai.sailor.ability.base;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.mapsdk.maps.interfaces.CompassBridge;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

/**
 * 向地图提供当前罗盘信息
 */
public final class MapCompassBridge implements CompassBridge {
    /**
     * The constructor leaves this null, so every getter would throw NullPointerException until it
     * is assigned.
     */
    public I18nInterfaceSDK compassSdk;

    @Override
    public final String getCompassHost() {
        String compassHost;
        I18nCompassInfo compass = compassSdk.compassService().currentCompassInfo();
        if (compass != null) {
            TunnelLogger.logFormattedTagged("MapTask", "[罗盘]信息获取,  compassBiz: {0}, region: {1}, cityId: {2}", "Sailor_Map", compass.getRegion(), compass.getCityId());
            // The host is the value stored under "Map.RenderURL" in the platform hosts map.
            // Compass info without a config still yields an empty host.
            if (compass.getConfig() != null) {
                compassHost = (String) compass.getConfig().getPlatformtHostsMap().get("Map.RenderURL");
            } else {
                compassHost = "";
            }
        } else {
            TunnelLogger.logFormattedTagged("MapTask", "[罗盘]信息获取, 获取罗盘信息为空, compassBiz: {0}", "Sailor_Map");
            compassHost = "";
        }
        // Logged on every path, so the log shows the exact host handed to the map SDK, including
        // "".
        TunnelLogger.logFormattedTagged("MapTask", "[罗盘]信息获取, compassBiz: {0}, compassHost: {1}", "Sailor_Map", compassHost);
        return compassHost;
    }

    @Override
    public final String getRegion() {
        String compassBiz;
        I18nCompassInfo compass = compassSdk.compassService().currentCompassInfo();
        if (compass != null) {
            // The region comes straight from the compass info; "" is used only when there is no
            // compass info.
            compassBiz = compass.getRegion();
        } else {
            compassBiz = "";
        }
        return compassBiz;
    }

    @Override
    public final String getCityId() {
        String cityId;
        I18nCompassInfo compass = compassSdk.compassService().currentCompassInfo();
        if (compass != null) {
            cityId = compass.getCityId();
        } else {
            cityId = "";
        }
        return cityId;
    }
}
