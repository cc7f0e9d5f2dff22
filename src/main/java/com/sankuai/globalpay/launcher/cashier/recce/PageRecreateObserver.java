/*
 * On a canvas error, checks whether the page's activity is a PayRouterActivity whose restored flag
 * is set, and if so asks the container lifecycle to run GP_ANDROID_RESTART with that activity's
 * scheme. The error code and message are not inspected.
 */
package com.sankuai.globalpay.launcher.cashier.recce;

import com.meituan.msi.api.component.canvas.b;
import com.sankuai.globalpay.launcher.activity.PayRouterActivity;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;

import java.util.HashMap;

public final class PageRecreateObserver extends WebPageLifecycleAdapter {
    @Override
    public final void onCanvasError(b canvasJsBridge, int errorCode, String errorMessage) {

        // The instanceof test guards the cast below; a null activity fails it as well.
        if(((NeoFrameworkContext) canvasJsBridge.b()).getActivity() != null && ((NeoFrameworkContext) canvasJsBridge.b()).getActivity() instanceof PayRouterActivity) {
            PayRouterActivity payRouterActivity = (PayRouterActivity) (((NeoFrameworkContext) canvasJsBridge.b()).getActivity());
            // 页面被重建时通知重启
            if(payRouterActivity.restored) {
                // The map, keyed "scheme", is passed as the only element of the argument array.
                HashMap<String, Object> map = new HashMap<>();
                map.put("scheme", payRouterActivity.getScheme());
                ((NeoFrameworkContext) canvasJsBridge.b()).getContainerLifecycle().executeRust("GP_ANDROID_RESTART", new Object[]{map});
            }
        }
    }
}
