/*
 * Watches web page state changes and, when the hosting PayRouterActivity was restored after
 * recreation, publishes "GP_ANDROID_RESTART" to the page with the activity's router scheme. Pages
 * hosted by any other activity, or with no activity, are ignored.
 */
package com.meituan.android.internationCashier.plugin;

import com.meituan.android.internationCashier.PayRouterActivity;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.WebTabHolder;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;

import java.util.HashMap;

public final class PageRecreateObserver extends WebPageLifeCycleAdapter {

    @Override
    public final void onStateChanged(WebTabHolder holder, int state, String message) {
        if (((BridgeContext) holder.getContext()).getActivity() == null || !(((BridgeContext) holder.getContext()).getActivity() instanceof PayRouterActivity)) {
            return;
        }
        PayRouterActivity activity = (PayRouterActivity) ((BridgeContext) holder.getContext()).getActivity();
        // 页面被重建时通知前端，并带上路由 scheme
        if (activity.isRestored) {
            HashMap params = new HashMap();
            params.put("scheme", activity.getRouterScheme());
            ((BridgeContext) holder.getContext()).getEventPublisher().publish("GP_ANDROID_RESTART", new Object[]{params});
        }
    }
}
