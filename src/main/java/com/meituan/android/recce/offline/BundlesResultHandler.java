/*
 * Receives the parsed bundle list and starts business config loading for each bundle, tracking
 * in-flight names in the manager's shared pendingCallbacks map. A prefetch pass over the manager's
 * stored config string can mark bundles pending and fill bundleBeans and businessReadyFlags from
 * cached business configs. The incoming list then triggers fetchServiceBusiness with a
 * HornConfigLoadCallback, but only for names not already marked.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.recce.utils.RecceHornUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

// 该 Callback 用于处理 RecceOfflineBundles 的解析，以发起对可用 bundle 的加载：
// 1. 先用缓存的配置让 rust loader 预取，预取成功的 bundle 直接使用 horn 缓存中的业务配置
// 2. 对其余 bundle 抓取对应的业务 horn 配置
public final class BundlesResultHandler implements ResultCallback {
    public final RecceOfflineHornManager bundleManager;
    public final Context context;

    public BundlesResultHandler(RecceOfflineHornManager bundleManager, Context context) {
        this.bundleManager = bundleManager;
        this.context = context;
    }

    @Override
    public final void onResult(Object result) {
        RecceOfflineBundles recceOfflineBundles = (RecceOfflineBundles) result;

        Objects.toString(recceOfflineBundles);

        // A null list ends the pass with neither a prefetch nor a fetch.
        if (recceOfflineBundles == null) {
            return;
        }

        // The manager's rmpHornValue is parsed with the same type token as the incoming list, and
        // its bundle names drive the prefetch.
        String bundlesConfig = this.bundleManager.rmpHornValue;
        HashMap<String, String> prefetchedNames = new HashMap<>();
        RecceOfflineBundles cachedBundles = RecceHornUtils.parseConfig(this.context, bundlesConfig, new BundlesTypeToken());
        ConcurrentHashMap<String, Boolean> pendingCallbacks = this.bundleManager.pendingCallbacks;

        if (cachedBundles != null) {
            HashMap<String, String> cachedNames = cachedBundles.getBundleHornConfigNames();
            if (cachedNames != null && cachedNames.size() > 0) {
                RecceOfflineRustLoaderPlugin plugin = RecceOfflineManager.findRustLoaderPlugin();
                // Bundles are marked here only when the plugin exists and its prefetch returns
                // true; otherwise every bundle in the incoming list is fetched below.
                if (plugin != null && plugin.prefetch(this.context, bundlesConfig, cachedNames.keySet())) {
                    prefetchedNames.putAll(cachedNames);
                    for (Map.Entry<String, String> entry : prefetchedNames.entrySet()) {
                        String name = entry.getKey();
                        // A bundle is marked pending even when no cached business config parses
                        // for it, so the loop below still skips it.
                        pendingCallbacks.put(name, Boolean.TRUE);
                        RecceOfflineHornBusinessBean bizBean = RecceHornUtils.parseConfig(this.context,
                                Horn.accessCache(entry.getValue()), new HornBusinessBeanTypeToken());
                        if (bizBean != null) {
                            this.bundleManager.bundleBeans.put(name, bizBean);
                            // Cached configs are marked ready here without checking isEnable,
                            // whereas the fetch callbacks store the value of isEnable.
                            this.bundleManager.businessReadyFlags.put(name, Boolean.TRUE);
                        }
                    }
                }
            }
        }

        Map<String, String> bundleHornConfigNames = recceOfflineBundles.getBundleHornConfigNames();
        boolean isTestEnv = recceOfflineBundles.isTestEnv();

        if (bundleHornConfigNames == null || bundleHornConfigNames.size() == 0) {
            return;
        }

        // A name already marked true in pendingCallbacks, whether by the prefetch above or by an
        // earlier call, is skipped, so each bundle is fetched once.
        for (Map.Entry<String, String> entry : bundleHornConfigNames.entrySet()) {
            String name = entry.getKey();

            String bundlesHornConfigName = entry.getValue();

            Boolean alreadyLoading = pendingCallbacks.get(name);

            if (alreadyLoading != null && alreadyLoading) {
                continue;
            }

            // The name is marked before the fetch starts, so a later list that arrives before the
            // config returns does not fetch the same bundle again.
            pendingCallbacks.put(name, true);

            // 抓取bundle信息
            this.bundleManager.fetchServiceBusiness(
                    this.context, name, bundlesHornConfigName, isTestEnv,
                    new HornConfigLoadCallback(this.bundleManager, name, this.context, isTestEnv)
            );
        }
    }
}
