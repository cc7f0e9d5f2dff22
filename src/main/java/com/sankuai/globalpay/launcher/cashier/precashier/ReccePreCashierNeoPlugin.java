/*
 * Neo plugin that hooks only web page lifecycle events, supplying WebPageLifeCycleObserver. It
 * returns null for the app and container observers.
 */
package com.sankuai.globalpay.launcher.cashier.precashier;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

public class ReccePreCashierNeoPlugin implements NeoPlugin {

    @Override
    public final AppLifecycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifecycleObserver getContainerLifeCycleObserver() {
        return null;
    }

    @Override
    public final WebPageLifecycleObserver getWebPageLifeCycleObserver() {
        // A new observer is created on every call. The observer keeps no fields and reads the
        // launcher from the container registry on each error.
        return new WebPageLifeCycleObserver();
    }

}
