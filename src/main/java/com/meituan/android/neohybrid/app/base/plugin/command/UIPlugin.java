/*
 * Plugin that contributes only container lifecycle handling, returning a fresh UIContainerObserver
 * per call so the UI is applied when the container is ready; its app and web page observers are
 * null, so it takes no part there.
 */
package com.meituan.android.neohybrid.app.base.plugin.command;

import com.meituan.android.neohybrid.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.plugin.NeoPlugin;

public class UIPlugin implements NeoPlugin {
    @Override
    public final AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        return new UIContainerObserver();
    }

    @Override
    public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        return null;
    }
}
