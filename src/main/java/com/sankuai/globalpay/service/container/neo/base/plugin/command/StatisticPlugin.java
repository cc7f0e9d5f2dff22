/*
 * Bundles the statistics observers: each call returns a new StatisticWebPageObserver for web page
 * events and a new StatisticLifecycleObserver for container events, with no app observer. The two
 * share state only through the framework container, where the web observer may leave a deferred
 * report under runnableReportKey for the lifecycle observer to run.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

/**
 * 统计插件
 *
 * 1、容器创建 b_pay_neo_create_sc
 *
 * 2、页面加载成功 b_pay_neo_page_finish_sc、页面展示 b_pay_neo_show_sc
 *
 * 3、页面加载失败 b_pay_neo_error_sc
 *
 */
public class StatisticPlugin implements NeoPlugin {

    /**
     * Value is "StatisticPlugin_runnable_report_show".
     */
    public static final String runnableReportKey = StatisticPlugin.class.getSimpleName() + "_runnable_report_show";

    @Override
    public final WebPageLifecycleObserver getWebPageLifeCycleObserver() {
        return new StatisticWebPageObserver();
    }

    @Override
    public final AppLifecycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifecycleObserver getContainerLifeCycleObserver() {
        return new StatisticLifecycleObserver();
    }
}
