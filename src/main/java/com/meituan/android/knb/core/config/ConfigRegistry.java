/*
 * Registers each remote config class that the core and its feature modules read with
 * KnbRemoteConfigManager, once. register() walks the fixed configClasses array in order and hands
 * each class to the manager's registerConfig. An AtomicBoolean guard makes every later call return
 * at once, so callers such as KnbInitializer.init and PrerenderManager.prerender can call it each
 * time before reading a config.
 */
package com.meituan.android.knb.core.config;

import com.meituan.android.knb.bridge.config.KnbBridgeConfig;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.businessparam.config.BusinessParamBlackListConfig;
import com.meituan.android.knb.common.businessparam.config.BusinessParamConfig;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.raptor.config.RaptorConfig;
import com.meituan.android.knb.docPrefetch.config.DocPrefetchBlacklistConfig;
import com.meituan.android.knb.docPrefetch.config.DocPrefetchConfig2;
import com.meituan.android.knb.domcache.config.DomCacheBlacklistConfig;
import com.meituan.android.knb.domcache.config.DomCacheConfig;
import com.meituan.android.knb.knbRouter.config.RouterConfig;
import com.meituan.android.knb.offline.config.KnbOfflineBlacklistConfig;
import com.meituan.android.knb.offline.config.KnbOfflineConfig;
import com.meituan.android.knb.pageLoadStrategy.config.PageLoadBlacklistConfig;
import com.meituan.android.knb.pageLoadStrategy.config.PageLoadStrategyConfig;
import com.meituan.android.knb.plugin.config.ParamsPluginConfig;
import com.meituan.android.knb.prefetch.config.PrefetchBlackListConfig;
import com.meituan.android.knb.prefetch.config.PrefetchConfig;
import com.meituan.android.knb.prerender.config.PrerenderBlackListConfig;
import com.meituan.android.knb.prerender.config.PrerenderConfig;
import com.meituan.android.knb.request.config.RequestBlacklistConfig;
import com.meituan.android.knb.request.config.RequestInterceptorConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigRegistry {
    /**
     * A config class left out of this array is never passed to registerConfig by this code,
     * however many times register() runs.
     */
    public static final Class<?>[] configClasses = new Class<?>[]{
            KnbCoreConfig.class,
            KnbOfflineConfig.class,
            PrefetchConfig.class,
            ParamsPluginConfig.class,
            CommonConfig.class,
            KnbOfflineBlacklistConfig.class,
            PrefetchBlackListConfig.class,
            PrerenderConfig.class,
            PrerenderBlackListConfig.class,
            KnbBridgeConfig.class,
            DocPrefetchConfig2.class,
            DocPrefetchBlacklistConfig.class,
            RouterConfig.class,
            RaptorConfig.class,
            PageLoadStrategyConfig.class,
            PageLoadBlacklistConfig.class,
            DomCacheConfig.class,
            DomCacheBlacklistConfig.class,
            RequestInterceptorConfig.class,
            RequestBlacklistConfig.class,
            BusinessParamConfig.class,
            BusinessParamBlackListConfig.class,
    };

    /**
     * Set to true by the first register() call before the loop runs, and it stays true even if the
     * loop then throws, so a failed registration is not retried.
     */
    public static final AtomicBoolean registered = new AtomicBoolean(false);

    public static void register() {
        try {
            // compareAndSet lets exactly one caller through, even across threads; the others
            // return at once without waiting for that caller's loop to finish.
            if (!registered.compareAndSet(false, true)) {
                return;
            }

            for (Class<?> configClass : configClasses) {
                KnbRemoteConfigManager.getInstance().registerConfig(configClass);
            }
        } catch (Exception e) {
            // An exception from any registerConfig call ends the loop, so the classes after the
            // failing one stay unregistered; it is only logged, never rethrown.
            KnbLog.e("knb_core", "RemoteConfigRegistry", "register failed", e);
        }
    }
}
