/*
 * When a page finishes loading, fetches the ReccePreCashierBridge stored by
 * ReccePreCashierNeoFragment and, for any status other than 200, asks its callback to fall back to
 * the native API cashier.
 */
package com.meituan.android.internationCashier.cashier.precashier;

import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.PageContext;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;

public final class ReccePreCashierWebPageObserver extends WebPageLifeCycleAdapter {
    @Override
    public final void onPageFinished(PageContext context, int code, String msg) {
        Object stored = ((BridgeContext) context.getActivityContext()).getDataContainer().get("reccePreCashier");
        // If no entry is stored, or the entry has another type, nothing happens.
        if (stored instanceof ReccePreCashierBridge) {
            ReccePreCashierBridge bridge = (ReccePreCashierBridge) stored;
            // Example: 404 or 500 triggers the fallback, while 200 does not.
            if (200 != code) {
                bridge.callback.fallback("nativeApiCashier", "reccePreCashier");
            } else {
                bridge.getClass();
            }
        }
    }
}
