/*
 * Hooks UIContainerObserver into the container lifecycle so the system UI is updated when the
 * container is ready, and registers no app or web-page observer.
 */
package com.meituan.android.internationalBase.neo.base.plugin.command;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

/**
 * 管理系统 UI 的插件
 */
public class UIPlugin implements NeoPlugin {

    @Override
    public AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        // Returns a new observer on each call; the observer keeps no state.
        return new UIContainerObserver();
    }

    @Override
    public WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        return null;
    }
}
