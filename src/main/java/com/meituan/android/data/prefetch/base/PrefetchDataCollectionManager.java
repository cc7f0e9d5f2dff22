/*
 * Holds one PrefetchDataController per data key for a single prefetched page. The constructor
 * picks a prefetcher for the config and parses the page uri's query parameters. It then builds a
 * controller for each valid data url whose condition the prefetcher accepts for that uri, and
 * sendRequests starts them all. Results are read by key, and a controller leaves the map once a
 * finished result is read synchronously or a non-null result is forwarded asynchronously.
 */
package com.meituan.android.data.prefetch.base;

import android.net.Uri;

import com.meituan.android.data.prefetch.PrefetchLog;
import com.meituan.android.data.prefetch.network.PrefetcherRegistry;
import com.meituan.android.data.prefetch.protocol.IMtPrefetcher;
import com.meituan.android.data.prefetch.protocol.PrefetchConfig;
import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.data.prefetch.utils.PrefetchReportUtils;
import com.meituan.android.data.prefetch.utils.UriUtils;
import com.meituan.android.knb.prefetch.PrefetchCallbackAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PrefetchDataCollectionManager {
    public final ConcurrentHashMap controllers = new ConcurrentHashMap();

    public PrefetchDataCollectionManager(Uri uri, PrefetchConfig prefetchConfig) {
        PrefetchDataController prefetchDataController;
        PrefetcherRegistry.getInstance();
        IMtPrefetcher prefetcher = PrefetcherRegistry.getPrefetcher(prefetchConfig);
        // With no matching prefetcher, no data urls or a null uri, no controllers are created and
        // a config-empty error is reported.
        if (prefetcher != null && prefetchConfig.getDataUrls() != null && uri != null) {
            // Parsed once and shared by every controller as its base parameters.
            HashMap queryParams = UriUtils.parseQueryParams(uri);
            for (PrefetchConfig.PrefetchDataUrl prefetchDataUrl : prefetchConfig.getDataUrls()) {
                if (prefetchDataUrl != null && prefetchDataUrl.isValid()) {
                    if (!prefetcher.checkCondition(prefetchDataUrl.getCondition(), uri.toString())) {
                        PrefetchLog.warn("PrefetchDataCollectionManager", "createPrefetchDataController: checkCondition is false");
                    } else {
                        PrefetchLog.debug("PrefetchDataCollectionManager", "createPrefetchDataController: " + prefetchDataUrl.getKey());
                        prefetchDataController = new PrefetchDataController(queryParams, prefetcher, prefetchDataUrl);
                        // A later data url with the same key replaces the earlier controller.
                        this.controllers.put(prefetchDataUrl.getKey(), prefetchDataController);
                    }
                } else {
                    PrefetchLog.warn("PrefetchDataCollectionManager", "createPrefetchDataController: invalid conf");
                }
            }
            return;
        }
        PrefetchLog.warn("PrefetchDataCollectionManager", "createPrefetchDataController: invalid params");
        PrefetchReportUtils.reportToBabel("mt.prefetch.error", PrefetchReportUtils.buildErrorMap("config_empty", "280019", "预请求配置内参数为空", null));
    }

    /**
     * Synchronized with getDataSync on this manager, so these two methods never interleave their
     * lookup and removal.
     */
    public final synchronized void prefetchAsync(String str, PrefetchCallbackAdapter prefetchCallbackAdapter) {
        PrefetchDataController prefetchDataController = (PrefetchDataController) this.controllers.get(str);
        if (prefetchDataController != null) {
            // The forwarder removes this controller once a non-null result reaches the callback.
            prefetchDataController.getResponseAsync(str, new PrefetchResultForwarder(this, prefetchCallbackAdapter, str));
            return;
        }
        PrefetchLog.warn("PrefetchDataCollectionManager", "async:prefetchDataController is null" + str);
        prefetchCallbackAdapter.deliver(null);
    }

    public final synchronized PrefetchData getDataSync(String str) {
        PrefetchDataController prefetchDataController = (PrefetchDataController) this.controllers.get(str);
        if (prefetchDataController != null) {
            // On success or fail the controller is removed, so the next read of this key returns
            // null; a loading result leaves it in place for later reads.
            if (PrefetchDataController.isFinished(prefetchDataController.getResponseSync())) {
                this.controllers.remove(str);
            }
            return prefetchDataController.getResponseSync();
        }
        PrefetchLog.warn("PrefetchDataCollectionManager", "sync:controller is null" + str);
        return null;
    }

    public final void sendRequests(HashMap hashMap) {
        // ConcurrentHashMap iteration tolerates readers removing controllers while requests are
        // still being started.
        for (Map.Entry entry : (Set<Map.Entry>) this.controllers.entrySet()) {
            PrefetchDataController prefetchDataController = (PrefetchDataController) entry.getValue();
            if (prefetchDataController != null) {
                prefetchDataController.sendRequest(hashMap);
            } else {
                PrefetchLog.warn("PrefetchDataCollectionManager", "sendRequest:controller is null" + ((String) entry.getKey()));
            }
        }
    }
}
