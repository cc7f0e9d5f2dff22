/*
 * Switches the cashier for the current activity from the "nativeApiCashier" route to
 * "recceCashier" whenever a web page reports a failed result or a load failure.
 */
package com.meituan.android.internationCashier.common;

import android.app.Activity;

import com.meituan.android.internationCashier.launcher.CashierLauncher;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.ContextHolder;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;

public final class DowngradeLifecycleObserver extends WebPageLifeCycleAdapter {

    @Override
    public final void onResult(ContextHolder contextHolder, int code, String message) {
        // A result counts as failed when the code is 504 or the message does not begin with
        // "success". For example, code 200 with "success:ok" is ignored, while code 200 with
        // "error" triggers the downgrade.
        if (code == 504 || !message.startsWith("success")) {
            // The context is cast to BridgeContext, so a different context type throws
            // ClassCastException here.
            Activity activity = ((BridgeContext) contextHolder.getContext()).getActivity();
            CashierLauncher cashierLauncher = CashierLauncher.forActivity(activity);
            // A null launcher is skipped, so the downgrade does nothing for activities without
            // one.
            if (cashierLauncher != null) {
                cashierLauncher.downgrade("nativeApiCashier", "recceCashier");
            }
        }
    }

    @Override
    public final void onFailure(ContextHolder contextHolder, int errorCode, String errorMsg) {
        // Any failure downgrades, whatever the error code or message.
        Activity activity = ((BridgeContext) contextHolder.getContext()).getActivity();
        CashierLauncher cashierLauncher = CashierLauncher.forActivity(activity);
        if (cashierLauncher != null) {
            cashierLauncher.downgrade("nativeApiCashier", "recceCashier");
        }
    }
}
