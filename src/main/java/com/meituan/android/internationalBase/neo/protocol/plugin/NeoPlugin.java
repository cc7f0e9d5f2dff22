/*
 * Contract for a container plugin. It exposes optional observers for app, web page and container
 * lifecycles. Each getter may return null, so callers must check before registering the observer.
 */
package com.meituan.android.internationalBase.neo.protocol.plugin;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;

@Keep
public interface NeoPlugin {

    @Nullable
    AppLifeCycleObserver getAppLifeCycleObserver();

    @Nullable
    WebPageLifeCycleObserver getWebPageLifeCycleObserver();

    @Nullable
    ContainerLifeCycleObserver getContainerLifeCycleObserver();
}
