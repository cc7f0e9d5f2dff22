/*
 * Neo plugin that adds only a web page lifecycle observer; the app and container observer getters
 * return null.
 */
package com.sankuai.globalpay.launcher.preorder;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

import java.util.HashMap;

public class PayComponentNeoPlugin implements NeoPlugin {
    static {
        new HashMap<>();
    }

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
        // Each call creates a new observer, so it keeps no state between calls and finds the
        // handler through each callback's context instead.
        return new PayComponentWebPageObserver();
    }
}
