/*
 * Supplies PayComponentObserver to the Neo container as its web page lifecycle observer, and
 * returns null for the app and container observers.
 */
package com.meituan.android.internationCashier.preorder;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

import java.util.HashMap;

/**
 * 注册neo plugin，提供web页面的生命周期观察者
 */
public class PayComponentNeoPlugin implements NeoPlugin {

    private static final HashMap<String, Integer> pageHashCodeMap = new HashMap();

    /**
     * 返回一个生命周期监看者的对象，此对象中可以监控webPage对象当前的生命周期状态的改变
     */
    @Override
    public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        // A new observer is returned on each call. Each one looks up the handler in the page's own
        // bridge context, so separate instances need no shared state.
        return new PayComponentObserver();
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
