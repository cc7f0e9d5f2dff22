package com.sankuai.globalpay.service.container.neo.base.plugin;

import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

/**
 * 性能插件: times a page from its container's creation to its appearance, its first load and its
 * first content size, and reports each step (b_forex_pay_benchmark_sc).
 */
public class BenchmarkPlugin implements NeoPlugin {

    /** The container's creation time, kept in its framework container under this key. */
    public static final String CREATE_TIMESTAMP_KEY = "neo_container_create_timestamp";

    @Override
    public final AppLifecycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifecycleObserver getContainerLifeCycleObserver() {
        return new BenchmarkContainerObserver();
    }

    @Override
    public final WebPageLifecycleObserver getWebPageLifeCycleObserver() {
        // New per call, so its once-only report flags are never shared between pages.
        return new BenchmarkWebPageObserver();
    }

    /**
     * Milliseconds since the container was created, or -1 when no creation time is stored.
     */
    public static long getCreateDuration(NeoFrameworkContext context) {
        Object createTimestamp = context.getFrameworkContainer().get(CREATE_TIMESTAMP_KEY);
        if (createTimestamp instanceof Long) {
            return System.currentTimeMillis() - (Long) createTimestamp;
        }
        return -1;
    }
}
