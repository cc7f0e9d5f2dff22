/*
 * Falls back from the Recce cashier to the native one by finding the CashierLauncherHelper for the
 * page's activity and calling its bridge with nativeApiCashier and recceCashier. Error callbacks
 * do this on code 504 or a message not starting with success, while every warning callback does it
 * without any check. If no helper is found for the activity, nothing happens.
 */
package com.sankuai.globalpay.launcher.cashier.recce;

import com.meituan.msi.api.component.canvas.b;
import com.sankuai.globalpay.launcher.launcher.CashierLauncherHelper;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;

public final class DowngradeWebPageObserver extends WebPageLifecycleAdapter {

    @Override
    public final void onCanvasError(b canvasJsBridge, int errorCode, String errorMessage) {
        // 504 或结果不是 success 时降级到 nativeApiCashier
        if(errorCode == 504 || !errorMessage.startsWith("success")) {
            CashierLauncherHelper cashierLauncherHelper = CashierLauncherHelper
                    .find(((NeoFrameworkContext) canvasJsBridge.b()).getActivity());
            if(cashierLauncherHelper != null) {
                cashierLauncherHelper.callBridge("nativeApiCashier", "recceCashier");
            }
        }
    }

    @Override
    public final void onCanvasWarning(b canvasJsBridge, int warningCode, String warningMessage) {

        CashierLauncherHelper cashierLauncherHelper = CashierLauncherHelper
                .find(((NeoFrameworkContext) canvasJsBridge.b()).getActivity());
        if(cashierLauncherHelper != null) {
            cashierLauncherHelper.callBridge("nativeApiCashier", "recceCashier");
        }
    }
}
