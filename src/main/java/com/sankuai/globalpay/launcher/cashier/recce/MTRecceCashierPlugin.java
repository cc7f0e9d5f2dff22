/*
 * Plugin that only registers a web page observer: the app and container observers are null, and
 * each request for the page observer creates a new CashierDisplayReporter, which sends the cashier
 * display timing report.
 */
package com.sankuai.globalpay.launcher.cashier.recce;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

public class MTRecceCashierPlugin implements NeoPlugin {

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
        // Each call returns a separate reporter; it keeps no fields, so instances are
        // interchangeable.
        return new CashierDisplayReporter();
    }
}
