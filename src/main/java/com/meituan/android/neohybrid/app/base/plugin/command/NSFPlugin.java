/*
 * Plugin whose only observer is a new NsfRequestObserver for the container lifecycle, built afresh
 * on each call; it returns null for both the app and web page observers.
 */
package com.meituan.android.neohybrid.app.base.plugin.command;

import com.meituan.android.neohybrid.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.plugin.NeoPlugin;

public class NSFPlugin implements NeoPlugin {
    @Override
    public AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        return new NsfRequestObserver();
    }

    @Override
    public WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        return null;
    }
}
