/*
 * Plugs NsfContainerObserver into the container lifecycle and registers no app or web-page
 * observer, so its work happens through that observer's onInit.
 */
package com.meituan.android.internationalBase.neo.base.plugin.command;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

/**
 * nsf 相关逻辑插件
 */
public class NSFPlugin implements NeoPlugin {

    @Override
    public AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        // Returns a new observer on each call; the observer keeps no fields, so the instances are
        // interchangeable.
        return new NsfContainerObserver();
    }

    @Override
    public WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        return null;
    }
}
