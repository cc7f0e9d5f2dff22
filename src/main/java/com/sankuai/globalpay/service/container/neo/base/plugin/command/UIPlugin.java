/*
 * Container-only plugin for UI setup with no web page or app observer; each call returns a new
 * UILifecycleObserver, which keeps no fields, so its resume hook reapplies the UI config.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

/**
 * 统一管理容器ui初始化
 *
 */
public class UIPlugin implements NeoPlugin {

    @Override
    public final WebPageLifecycleObserver getWebPageLifeCycleObserver() {
        return null;
    }

    @Override
    public final AppLifecycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifecycleObserver getContainerLifeCycleObserver() {
        return new UILifecycleObserver();
    }
}
