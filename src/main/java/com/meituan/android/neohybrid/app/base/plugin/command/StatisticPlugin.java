/*
 * Plugin that supplies the statistics observers: ContainerStatisticObserver for container events
 * and WebPageStatisticObserver for page events, with no app-level observer. The shared key lets
 * the page observer park a deferred show report in container data, which the container observer
 * runs on resume.
 */
package com.meituan.android.neohybrid.app.base.plugin.command;

import com.meituan.android.neohybrid.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.plugin.NeoPlugin;

public class StatisticPlugin implements NeoPlugin {

    // 存放待上报 show 事件的 key
    public static final String SHOW_REPORT_KEY = androidx.camera.core.c.a("StatisticPlugin", "_runnable_report_show");

    @Override
    public final AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        // 跟容器相关的生命周期
        // 需要统计容器 create
        return new ContainerStatisticObserver();
    }

    @Override
    public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        // 前端页面相关生命周期
        WebPageStatisticObserver webPageStatisticObserver = new WebPageStatisticObserver();
        // Each call yields a new observer with its own load counter starting at zero.
        webPageStatisticObserver.loadCount = 0;
        return webPageStatisticObserver;
    }
}
