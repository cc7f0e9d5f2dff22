/*
 * Routes canvas events to the PayComponentHandler registered in the framework container. Messages
 * are stored as Recce bundle info, errors finish the payment with the error code, and resizes
 * relayout and hide the skeleton.
 */
package com.sankuai.globalpay.launcher.preorder;

import com.meituan.msi.api.component.canvas.b;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;
import com.sankuai.globalpay.service.container.neo.recce.RecceBundleInfo;

public final class PayComponentWebPageObserver extends WebPageLifecycleAdapter {
    @Override
    public final void onCanvasMessage(b bridge, String first, String second) {
        // The arguments reach putBundleInfo in reverse order, second before first.
        RecceBundleInfo.putBundleInfo(second, first);
    }

    @Override
    public final void onCanvasError(b bridge, int code, String message) {
        // The value from bridge.b() is cast to NeoFrameworkContext; if no handler is registered,
        // the error is dropped.
        Object stored = ((NeoFrameworkContext) bridge.b()).getFrameworkContainer().get("pay_component_handler");
        if (stored instanceof PayComponentHandler) {
            PayComponentHandler handler = (PayComponentHandler) stored;
            // Any code other than 200 makes onPayFinished report failure.
            handler.onPayFinished(code, message);
            handler.refreshLayout();
        }

    }

    @Override
    public final void onCanvasResize(b bridge, int width, int height) {
        Object stored = ((NeoFrameworkContext) bridge.b()).getFrameworkContainer().get("pay_component_handler");
        if (stored instanceof PayComponentHandler) {
            PayComponentHandler handler = (PayComponentHandler) stored;
            handler.refreshLayout();
            handler.hideSkeleton();
        }

    }
}
