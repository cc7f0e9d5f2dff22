/*
 * Contract for a plugin: it hands out one observer each for app, container and web-page lifecycle
 * events. The @Keep annotation keeps the interface from being removed or renamed when the code is
 * shrunk.
 */
package com.sankuai.globalpay.service.container.neo.protocol.plugin;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;

@Keep
public interface NeoPlugin {

    AppLifecycleObserver getAppLifeCycleObserver();

    ContainerLifecycleObserver getContainerLifeCycleObserver();

    WebPageLifecycleObserver getWebPageLifeCycleObserver();
}
