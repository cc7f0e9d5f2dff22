package com.sankuai.globalpay.service.container.neo.base.plugin;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

/**
 * 异常降级插件: supplies only a web page observer, new per call, so each page has its own
 * finished flag.
 */
public class ExceptionPlugin implements NeoPlugin {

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
        return new ExceptionWebPageObserver();
    }
}
