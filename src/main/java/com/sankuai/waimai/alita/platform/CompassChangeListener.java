/*
 * Forwards compass change events to the JS monitor manager and ignores null event parameters; the
 * contents of the parameters are never read, only whether they are present.
 */
package com.sankuai.waimai.alita.platform;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.waimai.alita.platform.monitor.js.JsMonitorManager;

public final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {
    @Override
    public final void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        if (i18nCompassChangeEventParams == null) {
            return;
        }
        JsMonitorManager.getInstance().onCompassChange();
    }
}
