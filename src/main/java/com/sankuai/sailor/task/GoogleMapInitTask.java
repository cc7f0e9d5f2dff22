/*
 * Startup task that initializes the Google map SDK only when AppFirstInstallStatics reports a
 * first install; on every later launch onExecute does nothing.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseadapter.commons.statics.AppFirstInstallStatics;
import com.dianping.nvnetwork.debug.DebugUtils;

public final class GoogleMapInitTask extends SailorAuroraUITask {
    public GoogleMapInitTask() {
        super("GoogleMapInit");
    }

    @Override
    public void onExecute(Application app) {
        if (AppFirstInstallStatics.isFirstInstall(app)) {
            try {
                String googleKey = "GOOGLE_MAPS_API_KEY_PLACEHOLDER";
                MapsInitializer.initGoogleMapSDK(app, googleKey);
            } catch (Throwable e) {
                DebugUtils.reportError(e);
            }
        }
    }
}
