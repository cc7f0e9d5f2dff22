/*
 * Registers the document prefetch as a Neo plugin that offers only a container observer and
 * returns null for the app and web page hooks.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

/**
 * 文件预加载插件: supplies only a container observer, new per call, so each container prefetches
 * its own document.
 */
public class DocPrefetchPlugin implements NeoPlugin {

    @Override
    public final AppLifecycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifecycleObserver getContainerLifeCycleObserver() {
        // A new observer for each call; the observer keeps no fields, and its state lives in the
        // context's framework container.
        return new DocPrefetchContainerObserver();
    }

    @Override
    public final WebPageLifecycleObserver getWebPageLifeCycleObserver() {
        return null;
    }
}
