/*
 * A startup task for the map SDK. It initializes the SDK with the app ID and device UUID, then
 * installs a MapCompassBridge backed by an i18n SDK created for "Sailor_Map". As a CompassBizTask
 * with that same SDK type, it handles compass changes only by notifying the map SDK.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

public final class MapTask extends CompassBizTask {

    public MapTask() {
        super("map");
    }

    @Override
    public final void onCompassChanged(I18nCompassInfo info) {
        TunnelLogger.logRawTagged("MapTask", "notifyCountryRegionChanged");
        // No compass data is passed here; the host, region and city ID are read through the
        // bridge.
        MapsInitializer.notifyCompassConfigChange();
    }

    @Override
    public final String getSdkType() {
        return "Sailor_Map";
    }

    @Override
    public final void onExecute(Application application) {
        super.onExecute(application);

        // 地图相关的初始化
        MapsInitializer.initMapSDK(application,
                8,
                BaselineState.getProps().appProps().appId(),
                BaselineState.getEnvironment().getUuid(),
                "");
        MapCompassBridge mapCompassBridge = new MapCompassBridge();
        // Assigned before setCompassBridge, so the installed bridge already has its SDK.
        mapCompassBridge.compassSdk = I18nInterfaceSDKFactory.create("Sailor_Map");
        MapsInitializer.setCompassBridge(mapCompassBridge);
    }
}
