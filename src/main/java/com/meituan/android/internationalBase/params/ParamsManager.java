package com.meituan.android.internationalBase.params;

/**
 * Refreshes the cashier's params once its Horn config has changed.
 */
public final class ParamsManager {

    private ParamsManager() {
    }

    public static void update() {
        throw new IllegalStateException("ParamsManager.update: which params the cashier's Horn config refreshes is not in the tree");
    }
}
