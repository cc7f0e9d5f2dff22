package com.meituan.android.internationCashier.horn;

/**
 * The cashier's Horn config callback: each result goes to MTICHornManager.
 */
public final class HornCallback implements com.meituan.android.common.horn.HornCallback {
    @Override
    public final void onChanged(boolean exists, String config) {
        MTICHornManager.onHornChanged(config, exists);
    }
}
