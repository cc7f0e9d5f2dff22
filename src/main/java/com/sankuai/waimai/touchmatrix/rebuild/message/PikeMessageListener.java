package com.sankuai.waimai.touchmatrix.rebuild.message;

import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;

import java.util.List;

public final class PikeMessageListener implements com.dianping.sdk.pike.message.b {
    public final PikeMessageManager manager;
    public final String bizId;

    public PikeMessageListener(final PikeMessageManager manager, final String bizId) {
        this.manager = manager;
        this.bizId = bizId;
    }

    @Override
    public void onMessageReceived(final List<com.dianping.sdk.pike.message.e> list) {
        try {
            final List<com.dianping.sdk.pike.message.e> incomingMessages = list;
            // Each message is forwarded with this listener's bizId. One exception skips the rest
            // of the batch, and a null list is caught and logged.
            for (final com.dianping.sdk.pike.message.e message : incomingMessages) {
                manager.messageReceiver.onReceive(bizId, message.f());
            }
        } catch (Exception e) {
            LogUtils2.info("TMatrixMessageManagerByPike onMessageReceived, exception:" + e.getMessage());
        }
    }
}
