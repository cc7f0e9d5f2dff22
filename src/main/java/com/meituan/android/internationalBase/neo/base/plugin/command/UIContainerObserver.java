/*
 * When the container becomes ready, asks it to refresh the system UI; the cast requires the
 * bridge's container to be a ContainerCompat.
 */
package com.meituan.android.internationalBase.neo.base.plugin.command;

import com.meituan.android.internationalBase.neo.framework.compat.ContainerCompat;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleAdapter;

/**
 * Neo 容器生命周期观察者
 */
public final class UIContainerObserver extends ContainerLifeCycleAdapter {

    @Override
    public void onReady(BridgeContext bridgeContext) {
        ContainerCompat containerCompat = (ContainerCompat) bridgeContext.getContainer();
        containerCompat.updateSystemUi();
    }
}
