/*
 * Supplies the dynamic-layout library with the app name, client info and region. The app name and
 * the compass app id come from the baseline props cast to SailorProps. The region is taken from
 * the current compass info of the i18n SDK created for that compass app id.
 */
package com.sankuai.sailor.task;

import com.meituan.android.dynamiclayout.api.ControllerMarker;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;

public final class DynamicLayoutInfoProvider implements ControllerMarker {

    @Override
    public final String getAppName() {
        Object props = BaselineState.getProps();
        // The cast assumes the baseline props are SailorProps; props of any other type throw
        // ClassCastException here and in getRegion.
        return ((SailorInit.SailorProps) props).appProps().appName();
    }

    @Override
    public final String getClientInfo() {
        return androidx.collection.d.a();
    }

    @Override
    public final String getRegion() {
        Object props = BaselineState.getProps();
        String compassAppId = ((SailorInit.SailorProps) props).i18nProps().compassAppId();
        return I18nInterfaceSDKFactory.create(compassAppId).compassService().currentCompassInfo().region;
    }
}
