/*
 * Reacts to compass change events by copying the event's region into the shared ThemeManager,
 * reloading its theme and broadcasting a theme-update notice with reason region. Events with no
 * params, no compass info or no region are ignored, and an unchanged region triggers nothing.
 */
package com.sankuai.sailor;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

/**
 * Compass 变化监听器
 */
public final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {

    public final ThemeManager manager;

    public CompassChangeListener(ThemeManager manager) {
        this.manager = manager;
    }

    @Override
    public void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        if (i18nCompassChangeEventParams == null) {
            return;
        }
        I18nCompassInfo compassInfo = i18nCompassChangeEventParams.getValueCompassInfo();
        if (compassInfo == null || compassInfo.getRegion() == null) {
            return;
        }

        String oldRegion = compassInfo.getRegion();
        // The region is stored before loadThemeAsync because the loading callable reads
        // manager.region when it runs.
        if (oldRegion != null && !oldRegion.equals(manager.region)) {
            manager.region = oldRegion;
            manager.loadThemeAsync();
            // 发送广播通知 API
            ThemeManager.sendThemeUpdate(manager, "region");
        }
    }
}
