/*
 * Applies the first compass info to NVGlobal.setCompassInfo with true as the second argument;
 * NvInitTask registers it only when no compass info is available yet.
 */
package com.dianping.nvnetwork;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInitEventParams;

public final class CompassInitListener implements I18nInterfaceSDK.OnCompassInitListener {
    @Override
    public final void OnCompassInit(I18nCompassInitEventParams i18nCompassInitEventParams) {
        Logan.w("罗盘初始化回调", 4);
        if (i18nCompassInitEventParams == null) {
            return;
        }
        NVGlobal.setCompassInfo(i18nCompassInitEventParams.getValue(), true);
    }
}
