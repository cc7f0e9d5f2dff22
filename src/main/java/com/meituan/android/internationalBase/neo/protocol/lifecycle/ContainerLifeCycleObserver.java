/*
 * Declares nine container callbacks, each given the page's BridgeContext; nothing here enforces
 * the order the names suggest, so that order is the caller's contract.
 */
package com.meituan.android.internationalBase.neo.protocol.lifecycle;

import android.view.View;

import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;

/**
 * What a neo plugin hears of its page's container, from set-up to destruction.
 */
public interface ContainerLifeCycleObserver {
    void onInit(BridgeContext bridgeContext);

    void onCreate(BridgeContext bridgeContext);

    void onPrepare(BridgeContext bridgeContext);

    /**
     * The only callback that also carries the container's view.
     */
    void onViewCreated(BridgeContext bridgeContext, View view);

    void onReady(BridgeContext bridgeContext);

    void onForeground(BridgeContext bridgeContext);

    void onBackground(BridgeContext bridgeContext);

    void onDismiss(BridgeContext bridgeContext);

    void onDestroy(BridgeContext bridgeContext);
}
