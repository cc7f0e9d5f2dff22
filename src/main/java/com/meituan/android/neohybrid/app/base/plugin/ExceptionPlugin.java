/*
 * Plugin that provides no app or container observer and returns a new DowngradeObserver each time
 * its web page observer is requested, so any error state belongs to that returned instance.
 */
package com.meituan.android.neohybrid.app.base.plugin;

import com.meituan.android.neohybrid.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.plugin.NeoPlugin;

public class ExceptionPlugin implements NeoPlugin {
    @Override
    public AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        return null;
    }

    @Override
    public WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        return new DowngradeObserver();
    }
}
