/*
 * Handles canvas errors for the pre-cashier page. It finds the launcher that
 * ReccePreCashierNeoFragment registered in the framework container under "reccePreCashier", then
 * calls the helper bridge with "nativeApiCashier".
 */
package com.sankuai.globalpay.launcher.cashier.precashier;

import com.meituan.msi.api.component.canvas.b;
import com.sankuai.globalpay.launcher.launcher.BaseLauncher;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;

public final class WebPageLifeCycleObserver extends WebPageLifecycleAdapter {

    // Falls back to the native cashier through the registered pre-cashier launcher when the status
    // is not 200.
    @Override
    public final void onCanvasError(b canvasJsBridge, int i, String str) {
        // The value returned by b() on the bridge is cast to NeoFrameworkContext to reach the
        // shared framework container, where the fragment stored the launcher during its onCreate.
        Object neoPlugin = ((NeoFrameworkContext) canvasJsBridge.b()).getFrameworkContainer().get("reccePreCashier");
        // The instanceof test also covers a missing entry: a null lookup fails it, and the method
        // then does nothing.
        if (neoPlugin instanceof ReccePreCashierLauncher) {
            // Typed as BaseLauncher so its helper field can be used to call the bridge.
            BaseLauncher reccePreCashierLauncher = (ReccePreCashierLauncher) neoPlugin;
            // With a status of 200 nothing happens. Any other value, such as 404 or 0, triggers
            // the bridge call.
            if (i != 200) {
                reccePreCashierLauncher.helper.callBridge("nativeApiCashier", "reccePreCashier");
            }
        }
    }
}
