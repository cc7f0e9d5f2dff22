/*
 * Process-wide entry point for prefetching, where each prefetch id maps to one
 * PrefetchDataCollectionManager that owns the requests built from a PrefetchConfig.
 * registerPrefetch creates that manager and starts its requests. prefetchAsync and
 * getPrefetchDataSync then look results up by prefetch id and data key, and removeManager drops
 * the id. Empty ids or keys, and unknown ids, end in a warning and a null result, which the async
 * path delivers to the callback.
 */
package com.meituan.android.data.prefetch;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.data.prefetch.base.PrefetchDataCollectionManager;
import com.meituan.android.data.prefetch.protocol.PrefetchConfig;
import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.data.prefetch.utils.PrefetchReportUtils;
import com.meituan.android.knb.prefetch.PrefetchCallbackAdapter;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class PrefetchManager {
    public static volatile PrefetchManager instance;
    /**
     * Keyed by prefetch id; writes also take the map's own monitor so the exists-check and insert
     * in registerPrefetch act as one step.
     */
    public final ConcurrentHashMap collectionManagers;

    public PrefetchManager() {
        this.collectionManagers = new ConcurrentHashMap();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static PrefetchManager getInstance() {
        if (instance == null) {
            synchronized (PrefetchManager.class) {
                if (instance == null) {
                    instance = new PrefetchManager();
                }
            }
        }
        return instance;
    }

    public final void prefetchAsync(String str, String str2, PrefetchCallbackAdapter prefetchCallbackAdapter) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            PrefetchDataCollectionManager prefetchDataCollectionManager = (PrefetchDataCollectionManager) this.collectionManagers.get(str);
            if (prefetchDataCollectionManager != null) {
                prefetchDataCollectionManager.prefetchAsync(str2, prefetchCallbackAdapter);
                return;
            }
            PrefetchLog.warn("PrefetchManager", "async:prefetchDataCollectionManager is null" + str);
            // The callback is still completed with null so a waiting caller always gets an answer
            // on this path.
            prefetchCallbackAdapter.deliver(null);
            return;
        }
        PrefetchLog.warn("PrefetchManager", "async:prefetchId or key is empty");
        prefetchCallbackAdapter.deliver(null);
    }

    public final PrefetchData getPrefetchDataSync(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            PrefetchDataCollectionManager prefetchDataCollectionManager = (PrefetchDataCollectionManager) this.collectionManagers.get(str);
            if (prefetchDataCollectionManager == null) {
                PrefetchLog.warn("PrefetchManager", "sync:prefetchDataCollectionManager is null" + str);
                return null;
            }
            return prefetchDataCollectionManager.getDataSync(str2);
        }
        PrefetchLog.warn("PrefetchManager", "sync:prefetchId or key is empty");
        return null;
    }

    public final void registerPrefetch(Uri uri, String str, PrefetchConfig prefetchConfig, HashMap hashMap) {
        if (TextUtils.isEmpty(str)) {
            PrefetchLog.warn("PrefetchManager", "prefetchConfig or prefetchId is null");
            PrefetchReportUtils.reportToBabel("mt.prefetch.error", PrefetchReportUtils.buildErrorMap("config_empty", "280019", "预请求配置内参数为空", null));
        } else if (uri == null) {
        } else {
            PrefetchDataCollectionManager prefetchDataCollectionManager;
            synchronized (this.collectionManagers) {
                // A second registration with the same id is ignored and does not resend requests.
                if (this.collectionManagers.containsKey(str)) {
                    PrefetchLog.warn("PrefetchManager", "prefetchId is already exist" + str);
                    return;
                }
                // These entries go into the caller's map, which is then passed to every controller
                // and carried in every report for this prefetch.
                hashMap.put("prefetch_configId", prefetchConfig.getConfigId());
                hashMap.put("prefetch_mainUrl", uri.toString());
                prefetchDataCollectionManager = new PrefetchDataCollectionManager(uri, prefetchConfig);
                this.collectionManagers.put(str, prefetchDataCollectionManager);
                PrefetchLog.debug("PrefetchManager", "put prefetchId into mManagerMap" + str);
            }
            // Sent outside the lock so registration does not hold the map monitor while requests
            // are set up.
            prefetchDataCollectionManager.sendRequests(hashMap);
        }
    }

    public final void removeManager(String str) {
        if (TextUtils.isEmpty(str)) {
            PrefetchLog.warn("PrefetchManager", "removeManagerMap:prefetchId is empty");
            return;
        }
        synchronized (this.collectionManagers) {
            this.collectionManagers.remove(str);
        }
    }
}
