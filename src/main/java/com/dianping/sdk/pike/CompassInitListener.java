/*
 * Handles the i18n SDK's compass-initialised event by logging it and passing the event's value to
 * PikeGlobal.updateCompassInfo.
 */
package com.dianping.sdk.pike;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInitEventParams;

public final class CompassInitListener implements I18nInterfaceSDK.OnCompassInitListener {
    public CompassInitListener() {
    }

    @Override
    public final void OnCompassInit(I18nCompassInitEventParams i18nCompassInitEventParams) {
        PikeUtils.logWarning("PikeGlobal", "罗盘信息初始化");
        // A null event leaves the compass info as it was.
        if (i18nCompassInitEventParams != null) {
            PikeGlobal.updateCompassInfo(i18nCompassInitEventParams.getValue());
        }
    }
}
