/*
 * Each of the nine observer methods is overridden with an empty body and none calls another, so a
 * subclass may skip super calls, and a method added to the observer interface needs a matching
 * empty override here to keep subclasses compiling.
 */
package com.meituan.android.internationalBase.neo.protocol.lifecycle;

import android.view.View;

import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;

/**
 * A container observer that ignores every step: plugins extend it and take the steps they need.
 */
public abstract class ContainerLifeCycleAdapter implements ContainerLifeCycleObserver {
    @Override
    public void onInit(BridgeContext bridgeContext) {
    }

    @Override
    public void onCreate(BridgeContext bridgeContext) {
    }

    @Override
    public void onPrepare(BridgeContext bridgeContext) {
    }

    /**
     * The created view is passed in but not kept; a subclass that needs it later must store it
     * itself.
     */
    @Override
    public void onViewCreated(BridgeContext bridgeContext, View view) {
    }

    @Override
    public void onReady(BridgeContext bridgeContext) {
    }

    @Override
    public void onForeground(BridgeContext bridgeContext) {
    }

    @Override
    public void onBackground(BridgeContext bridgeContext) {
    }

    @Override
    public void onDismiss(BridgeContext bridgeContext) {
    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {
    }
}
