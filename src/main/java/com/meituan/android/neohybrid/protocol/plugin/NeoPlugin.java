/*
 * Plugin contract: each plugin hands the container three observers, one each for container
 * lifecycle, app lifecycle and web page lifecycle events.
 */
package com.meituan.android.neohybrid.protocol.plugin;

import androidx.annotation.Keep;

import com.meituan.android.neohybrid.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleObserver;

@Keep
public interface NeoPlugin {

    ContainerLifeCycleObserver getContainerLifeCycleObserver();

    AppLifeCycleObserver getAppLifeCycleObserver();

    WebPageLifeCycleObserver getWebPageLifeCycleObserver();

}
