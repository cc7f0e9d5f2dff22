package com.meituan.android.recce;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

/**
 * Keeps Recce's region in step with the compass: a change sets the new compass's region, or ""
 * when the new compass is not known.
 */
public enum RecceCompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {
    INSTANCE;

    @Override
    public void OnCompassChange(I18nCompassChangeEventParams event) {
        I18nCompassInfo info = event != null ? event.getValueCompassInfo() : null;
        RecceGlobalRegistry.setRegion(info != null ? info.region : "");
    }
}
