/*
 * Plugs into the plugin framework with only a web page lifecycle observer, which downgrades the
 * cashier on page failure; app and container lifecycles go unobserved.
 */
package com.meituan.android.internationCashier.common;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

public class DowngradePlugin implements NeoPlugin {

    @Override
    public final AppLifeCycleObserver getAppLifeCycleObserver() {
        // Returning null means the plugin registers no app or container lifecycle observer.
        return null;
    }

    @Override
    public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        return null;
    }

    @Override
    public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        // A new observer is built on each call; it holds no state, so separate instances behave
        // alike.
        return new DowngradeLifecycleObserver();
    }
}
