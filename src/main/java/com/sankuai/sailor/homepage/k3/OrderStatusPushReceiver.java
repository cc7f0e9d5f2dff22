/*
 * Logs each order status push and passes it to the view model's handleOrderStatusEvent.
 */
package com.sankuai.sailor.homepage.k3;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.waimai.daltavo.base.MachMap;

/**
 * 接收订单状态推送并交给ViewModel处理
 */
public final class OrderStatusPushReceiver implements EventBus.EventReceiver {
    public final K3HomeFragment fragment;

    public OrderStatusPushReceiver(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveEvent(Object obj) {
        TunnelLogger.logRawTagged("Flash_K3HomeFragment", "FloatOrderStatusComponent:OrderStatusPushReceiver: " + obj);
        // The payload is cast without a type check, so a non-MachMap event throws
        // ClassCastException; null passes through as null.
        fragment.mK3ViewModel.handleOrderStatusEvent((MachMap) obj);
    }
}
