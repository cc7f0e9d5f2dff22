/*
 * Supplies the statistics observers: StatisticContainerObserver for the container lifecycle and
 * StatisticWebPageObserver for page results, with no app-level observer. RUNNABLE_REPORT_KEY is
 * the shared data-container key through which the page observer hands a deferred show report to
 * the container observer.
 */
package com.meituan.android.internationalBase.neo.base.plugin.command;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

/**
 * Statistic 上报插件，处理容器 show、page finish 及生命周期上报
 */
public class StatisticPlugin implements NeoPlugin {

    //show点上报runnable key
    public static final String RUNNABLE_REPORT_KEY = StatisticPlugin.class.getSimpleName() + "_runnable_report_show";

    @Override
    public AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        return new StatisticContainerObserver();
    }

    @Override
    public WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        StatisticWebPageObserver observer = new StatisticWebPageObserver();
        // Each call returns a fresh observer with its counter at zero, so the report-once limit
        // applies to each returned observer, not to the plugin.
        observer.callCount = 0;
        return observer;
    }


}
