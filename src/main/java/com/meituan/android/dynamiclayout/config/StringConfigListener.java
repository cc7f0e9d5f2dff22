/*
 * Copies each new String into DynamicLayoutConfig.bitmapFormat, ignoring the old value.
 */
package com.meituan.android.dynamiclayout.config;

import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

public final class StringConfigListener implements ValueChangeCallback<String> {

    @Override
    public final void onValueChanged(String newValue, String oldValue) {
        DynamicLayoutConfig.bitmapFormat = newValue;
    }
}
