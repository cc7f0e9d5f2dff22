/*
 * Registers the nsf pre-request behaviour as a container-level plugin with no web page or app
 * observer. Each call returns a new NSFLifecycleObserver, which keeps no fields, so instances are
 * interchangeable.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

/**
 * nsf接口插件
 *
 */
public class NSFPlugin implements NeoPlugin {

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
        return new NSFLifecycleObserver();
    }
}
