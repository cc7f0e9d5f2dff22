/*
 * Copies each new Integer into DynamicLayoutConfig.snapshotParkTimeout, and as an Rx error action
 * it logs any Throwable it receives under a fixed tag.
 */
package com.meituan.android.dynamiclayout.config;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

import rx.functions.Action1;

public final class IntegerConfigListener implements ValueChangeCallback<Integer>, Action1<Throwable> {

    @Override
    public void onValueChanged(Integer newValue, Integer oldValue) {
        DynamicLayoutConfig.snapshotParkTimeout = newValue;
    }

    /**
     * Used as an onError action: it reports the throwable with the fixed message "login event
     * error" and does not rethrow it.
     */
    @Override
    public void call(Throwable throwable) {
        TunnelLogger.logFormattedWithTag("Flash_K3HomeFragment", "login event error", throwable);
    }
}
