/*
 * Handles latest-order events carried as a MachMap. It reads orderStatus, defaulting to 7, and
 * acts only when a_2.t accepts the status. If the view model already has data or the fragment asks
 * to skip, it clears the recovering flag. Otherwise it requests a lightweight order status
 * refresh.
 */
package com.sankuai.sailor.homepage.k3;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.waimai.daltavo.base.MachMap;

/**
 * 接收最新订单数据变化
 */
public final class LatestOrderInfoReceiver implements EventBus.EventReceiver {
    public final K3HomeFragment fragment;

    public LatestOrderInfoReceiver(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveEvent(Object obj) {
        // Non-MachMap payloads, including null, are ignored.
        if (obj instanceof MachMap) {
            final MachMap data = (MachMap) obj;
            TunnelLogger.logRawTagged("Flash_K3HomeFragment", "FloatOrderStatusComponent:handleLatestOrderInfo: " + data);
            // 未取到订单状态时的默认值
            int orderStatus = 7;
            final Object value = data.get("orderStatus");
            if (value instanceof Integer) {
                // Only a boxed Integer is used; e.g. a Long or a String status keeps the default
                // 7.
                orderStatus = (int) value;
            }
            TunnelLogger.logRawTagged("Flash_K3HomeFragment", "FloatOrderStatusComponent:handleLatestOrderInfo: orderStatus=" + orderStatus);
            if (com.google.android.datatransport.runtime.logging.a_2.t(orderStatus)) {
                // Both early exits clear isOrderStatusRecovering so that the flag does not stay
                // set when no refresh follows.
                if (fragment.mK3ViewModel.hasData) {
                    fragment.mK3ViewModel.isOrderStatusRecovering = false;
                    return;
                }
                if (fragment.shouldSkipOrderRefresh()) {
                    fragment.mK3ViewModel.isOrderStatusRecovering = false;
                    return;
                }
                fragment.mK3ViewModel.refreshOrderStatusLightweight("order_status_change");
            }
        }
    }
}
