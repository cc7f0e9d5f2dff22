/*
 * Callbacks for app-wide events: the shared context components becoming ready, and the app moving
 * to background or foreground.
 */
package com.sankuai.globalpay.service.container.neo.protocol.lifecycle;

import com.sankuai.globalpay.service.container.neo.framework.context.ContextComponents;

public interface AppLifecycleObserver {

    /**
     * 全局上下文已准备好
     */
    void onNeoReady(ContextComponents components);

    /**
     * App切后台
     */
    void onBackground();

    /**
     * app切回前台
     */
    void onForeground();
}
