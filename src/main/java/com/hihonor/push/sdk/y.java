package com.hihonor.push.sdk;

import com.sankuai.globalpay.service.container.neo.framework.context.ContextComponents;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the app-wide events on to the plugins' app observers (the app's own class under the name
 * the minified build gave it), as WebPageLifecycleDispatcher does for pages: NeoFramework calls e()
 * once its context is ready, c() when the app goes to the background and d() when it comes back.
 * Observers are collected once; null plugins and observers are skipped.
 */
public final class y {
    public final ContextComponents context;
    public final CopyOnWriteArrayList<AppLifecycleObserver> observers = new CopyOnWriteArrayList<>();

    public y(ContextComponents context, ArrayList<NeoPlugin> plugins) {
        this.context = context;
        for (NeoPlugin plugin : plugins) {
            if (plugin != null) {
                AppLifecycleObserver observer = plugin.getAppLifeCycleObserver();
                if (observer != null) {
                    observers.add(observer);
                }
            }
        }
    }

    public final void e() {
        for (AppLifecycleObserver observer : observers) {
            observer.onNeoReady(context);
        }
    }

    public final void c() {
        for (AppLifecycleObserver observer : observers) {
            observer.onBackground();
        }
    }

    public final void d() {
        for (AppLifecycleObserver observer : observers) {
            observer.onForeground();
        }
    }
}
