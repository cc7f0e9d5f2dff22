/*
 * Passes compass-change events from the i18n SDK into PikeGlobal's compass info, after logging
 * each event.
 */
package com.dianping.sdk.pike;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;

public final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {
    public CompassChangeListener() {
    }

    @Override // com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK.OnCompassChangeListener
    public final void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        PikeUtils.logWarning("PikeGlobal", "罗盘信息变更");
        // A null event is logged but otherwise ignored, so the stored compass info stays
        // unchanged.
        if (i18nCompassChangeEventParams != null) {
            PikeGlobal.updateCompassInfo(i18nCompassChangeEventParams.getValueCompassInfo());
        }
    }
}
