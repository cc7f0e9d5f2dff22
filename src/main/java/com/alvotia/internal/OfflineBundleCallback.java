/*
 * Holds two untyped objects used in one of two roles. As a bundle load callback, first is an
 * OfflineModule and second a StartupBundleTask. A parsed bundle's resources are merged into the
 * module's resource map, the outcome is reported, and the module's load latch is released. As a
 * deferred task, first is a ConnectionManager and second a Function0 for connectWithCallback.
 */
package com.alvotia.internal;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.pike.KnbPikeManager;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.offline.OfflineBundleManager;
import com.meituan.android.knb.offline.OfflineModule;
import com.meituan.android.knb.offline.config.KnbOfflineConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

public final class OfflineBundleCallback implements DeferredTask, OfflineBundleManager.BundleLoadCallback {

    public final Object first;

    public final Object second;

    public OfflineBundleCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.meituan.android.knb.offline.OfflineBundleManager.BundleLoadCallback
    public final void onBundleParsed(String str, Map resource) {
        Object obj = this.first;
        OfflineModule offlineModule = (OfflineModule) obj;
        // The cache key is recorded before the empty check, so it is set even when the bundle
        // brings no resources.
        offlineModule.cacheKey = str;
        // An empty resource map counts as a failed load: the startup task gets false, and the map,
        // prefetch flag and push data are left alone.
        if (resource.isEmpty()) {
            ((StartupBundleTask) this.second).onOfflineBundleDone(false);
        } else {
            HashMap hashMap = new HashMap();
            // The success report carries the cache key as offlinePackageVersion.
            hashMap.put("offlinePackageVersion", offlineModule.cacheKey);
            KnbContextImpl knbContext = offlineModule.runtime;
            knbContext.getRaptor().reportOfflinePackagePullSuccess(hashMap);
            ConcurrentHashMap concurrentHashMap = offlineModule.offlineResourceMap;
            KnbLog.g(knbContext, "knb_offline", "KnbOfflineModule", "getOfflineBundle success, mOfflineResourceMap before is: " + concurrentHashMap);
            // putAll adds or overwrites entries, and earlier entries missing from the new bundle
            // stay in the map.
            concurrentHashMap.putAll(resource);
            ((StartupBundleTask) this.second).onOfflineBundleDone(true);
            // prefetchDone becomes true only after the startup task has been told of success.
            offlineModule.prefetchDone.set(true);
            if (((KnbOfflineConfig) offlineModule.config).enablePikePushUpdate) {
                // Push data for this bundle name is cleared only when the module's config enables
                // push updates.
                KnbPikeManager.getInstance(knbContext.getContext()).clearData(offlineModule.bundleName);
            }
        }
        // countDown runs on both paths, so threads waiting on loadLatch are released whether the
        // bundle was empty or not.
        offlineModule.loadLatch.countDown();
    }

    @Override // com.alvotia.internal.DeferredTask
    public final void run() {
        ConnectionManager.connectWithCallback((ConnectionManager) this.first, (Function0) this.second);
    }
}
