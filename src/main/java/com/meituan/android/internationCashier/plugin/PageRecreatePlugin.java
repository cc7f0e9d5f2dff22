/*
 * Supplies PageRecreateObserver to the Neo container as its web page lifecycle observer, and
 * returns null for the app and container observers.
 */
package com.meituan.android.internationCashier.plugin;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

public class PageRecreatePlugin implements NeoPlugin {
    @Override
    public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        // Builds a new observer on each call, so separate calls share no observer state.
        return new PageRecreateObserver();
    }

    @Override
    public final AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        return null;
    }

}
