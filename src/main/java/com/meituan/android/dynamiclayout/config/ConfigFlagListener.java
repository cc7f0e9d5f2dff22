/*
 * Copies each reported Boolean change into the static DynamicLayoutConfig.enableThemeRes flag; the
 * old value is ignored.
 */
package com.meituan.android.dynamiclayout.config;

import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

public final class ConfigFlagListener implements ValueChangeCallback<Boolean> {
    @Override
    public final void onValueChanged(Boolean newValue, Boolean oldValue) {
        DynamicLayoutConfig.enableThemeRes = newValue;
    }
}
