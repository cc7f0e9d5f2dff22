/*
 * Stores each new raw Set into DynamicLayoutConfig.listConfig by reference, ignoring the old
 * value.
 */
package com.meituan.android.dynamiclayout.config;

import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

import java.util.Set;

public final class SetConfigListener implements ValueChangeCallback<Set> {

    @Override
    public final void onValueChanged(Set newValue, Set oldValue) {
        DynamicLayoutConfig.listConfig = newValue;
    }
}
