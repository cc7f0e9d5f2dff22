/*
 * Runs a task that tags thread statistics, and copies each new boolean config value into
 * DynamicLayoutConfig's prefetch flag.
 */
package com.alvotia.internal;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

public final class MeituanConfigCallback implements DeferredTask, ValueChangeCallback {
    @Override
    public void run() {
        ThreadPool.tagThreadStats();
    }

    @Override
    public void onValueChanged(Object newValue,Object oldValue) {
        // The cast throws ClassCastException for any non-Boolean value.
        Boolean newOne = (Boolean) newValue;
        Boolean old = (Boolean) oldValue;
        DynamicLayoutConfig.prefetchSyncThreadImprove = newOne;
    }
}
