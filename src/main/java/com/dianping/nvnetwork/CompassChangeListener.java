/*
 * Forwards compass change events to NVGlobal.setCompassInfo with false as the second argument,
 * after writing a fixed log message; a null event is logged but otherwise ignored.
 */
package com.dianping.nvnetwork;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;

public final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {
    @Override
    public final void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        Logan.w("罗盘变更回调", 4);
        if (i18nCompassChangeEventParams == null) {
            return;
        }
        NVGlobal.setCompassInfo(i18nCompassChangeEventParams.getValueCompassInfo(), false);
    }
}
