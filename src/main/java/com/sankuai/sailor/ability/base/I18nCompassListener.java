/*
 * Reacts to compass change events from the i18n SDK by asking the Horn config manager to normalize
 * its configuration again. It ignores the event parameters, and I18nTask registers it at startup.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;

public final class I18nCompassListener implements I18nInterfaceSDK.OnCompassChangeListener {
    @Override
    public final void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        HornConfigManager.getInstance().normalizeConfig();
    }
}
