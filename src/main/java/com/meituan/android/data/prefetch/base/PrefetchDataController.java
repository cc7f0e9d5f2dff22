/*
 * Runs one prefetch data request and hands its result to readers. sendRequest builds a
 * PrefetchRequest from the data url config and the page's query parameters, and sets latestData to
 * a loading record. It then queues a PrefetchFutureTask that later stores the response or calls
 * handleError. Async readers arriving while loading are parked in listenersByKey and notified by
 * notifyListeners, and later readers are answered at once. The listenersByKey monitor is held
 * while parking, storing results and notifying.
 */
package com.meituan.android.data.prefetch.base;

import android.text.TextUtils;

import com.meituan.android.data.prefetch.PrefetchLog;
import com.meituan.android.data.prefetch.protocol.IMtPrefetcher;
import com.meituan.android.data.prefetch.protocol.PrefetchConfig;
import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.data.prefetch.protocol.PrefetchRequest;
import com.meituan.android.data.prefetch.utils.ParamsUtils;
import com.meituan.android.data.prefetch.utils.PrefetchExecutor;
import com.meituan.android.data.prefetch.utils.PrefetchReportUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class PrefetchDataController {
    public final HashMap baseParams;
    public final PrefetchConfig.PrefetchDataUrl config;
    public final IMtPrefetcher prefetcher;
    /**
     * Data key to the listeners waiting on the current request; an entry is removed once its
     * listeners are notified.
     */
    public final ConcurrentHashMap listenersByKey = new ConcurrentHashMap();
    /**
     * Starts as an empty PrefetchData rather than null; sendRequest replaces it with a fresh
     * loading record.
     */
    public final AtomicReference<PrefetchData> latestData = new AtomicReference<>(new PrefetchData());

    public PrefetchDataController(HashMap hashMap, IMtPrefetcher iMtPrefetcher, PrefetchConfig.PrefetchDataUrl prefetchDataUrl) {
        this.baseParams = hashMap;
        this.config = prefetchDataUrl;
        this.prefetcher = iMtPrefetcher;
    }

    /**
     * Only "success" and "fail" count as finished; any other status, such as "loading", does not.
     */
    public static boolean isFinished(PrefetchData prefetchData) {
        if (prefetchData == null) {
            return false;
        }
        return prefetchData.getStatus().equals("success") || prefetchData.getStatus().equals("fail");
    }

    public final void addListener(String str, PrefetchResultForwarder callback) {
        if (!TextUtils.isEmpty(str)) {
            synchronized (this.listenersByKey) {
                List list = (List) this.listenersByKey.get(str);
                if (list == null) {
                    list = new CopyOnWriteArrayList();
                    this.listenersByKey.put(str, list);
                }
                list.add(callback);
            }
            return;
        }
        PrefetchLog.warn("PrefetchDataController", "addPrefetchListener:key or callback is null");
    }

    public final void getResponseAsync(String str, PrefetchResultForwarder callback) {
        if (TextUtils.isEmpty(str)) {
            PrefetchLog.warn("PrefetchDataController", "getResponseAsync: key is null");
            callback.onResult(null);
        }
        // The status check and the listener add run under the monitor that PrefetchFutureTask and
        // handleError hold while storing a result and notifying.
        synchronized (this.listenersByKey) {
            PrefetchData prefetchData = this.latestData.get();
            if (prefetchData != null) {
                // Still loading: wait for the request to finish.
                if (!prefetchData.getStatus().equals("success") && !prefetchData.getStatus().equals("fail")) {
                    addListener(str, callback);
                    return;
                }
                callback.onResult(prefetchData);
                return;
            }
            // Reached only when latestData holds null, and the caller then gets an empty record
            // rather than null.
            PrefetchData emptyData = new PrefetchData();
            PrefetchLog.warn("PrefetchDataController", "data is null");
            callback.onResult(emptyData);
        }
    }

    public final PrefetchData getResponseSync() {
        PrefetchLog.debug("PrefetchDataController", "getResponseSync success");
        return this.latestData.get();
    }

    /**
     * Each listener receives the current latestData; the list is then dropped so a parked listener
     * is called once.
     */
    public final void notifyListeners(String str) {
        synchronized (this.listenersByKey) {
            List list = (List) this.listenersByKey.get(str);
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((PrefetchListener) it.next()).onResult(this.latestData.get());
                }
                list.clear();
                this.listenersByKey.remove(str);
            }
        }
    }

    public final void sendRequest(HashMap hashMap) {
        PrefetchRequest prefetchRequest;
        PrefetchConfig.PrefetchDataUrl prefetchDataUrl = this.config;
        if (prefetchDataUrl == null) {
            PrefetchLog.warn("PrefetchDataController", "sendRequest: mDataUrlConfig is null");
            return;
        }
        IMtPrefetcher iMtPrefetcher = this.prefetcher;
        if (iMtPrefetcher != null) {
            Map<String, Object> params = prefetchDataUrl.getParams();
            HashMap hashMap2 = this.baseParams;
            // Works on a copy of the base parameters, because the original map is shared by every
            // controller of the page.
            HashMap hashMap3 = new HashMap(hashMap2);
            ParamsUtils.expandJsonParams(hashMap3, hashMap3, 2);
            HashMap hashMap4 = new HashMap();
            // When needCommonParams is "1", the raw page query parameters are sent too. Resolved
            // config parameters are added after them and win on a clash, so page a=1 with resolved
            // a=2 sends a=2.
            if ("1".equals(prefetchDataUrl.getNeedCommonParams())) {
                hashMap4.putAll(hashMap2);
            }
            hashMap4.putAll(ParamsUtils.resolveParams(hashMap3, params));
            HashMap hashMap5 = new HashMap(prefetchDataUrl.getHeaders());
            PrefetchRequest prefetchRequest2 = new PrefetchRequest();
            prefetchRequest2.url = prefetchDataUrl.getUrl();
            prefetchRequest2.method = prefetchDataUrl.getMethod();
            prefetchRequest2.params = hashMap4;
            prefetchRequest2.headers = hashMap5;
            prefetchRequest2.body = prefetchDataUrl.getPath();
            prefetchRequest2.tag = prefetchDataUrl.getCompassKey();
            PrefetchLog.debug("PrefetchDataController", "buildWebRequests: " + prefetchRequest2.params);
            prefetchRequest = prefetchRequest2;
        } else {
            prefetchRequest = null;
        }
        if (prefetchRequest == null) {
            PrefetchLog.warn("PrefetchDataController", "sendRequest: request is null");
            return;
        }
        // A new loading record replaces any previous result, so readers from here on wait for this
        // request.
        PrefetchData prefetchData = new PrefetchData();
        prefetchData.setUrl(prefetchDataUrl.getUrl());
        prefetchData.setStatus("loading");
        this.latestData.set(prefetchData);
        PrefetchLog.debug("PrefetchDataController", "start sendRequest");
        // Report keys go into the caller's map, which is shared with the other controllers of the
        // same sendRequests call.
        hashMap.putAll(PrefetchReportUtils.buildKeyMap(prefetchDataUrl.getKey(), prefetchRequest.url));
        PrefetchReportUtils.reportToBabel("mt.prefetch.url.fetch.start", hashMap);
        try {
            // The executor task waits on the prefetcher's Future. A refused submission or a thrown
            // exception both end in handleError, which marks the record failed and releases
            // waiting listeners.
            if (!PrefetchExecutor.getInstance().execute(new PrefetchFutureTask(this, iMtPrefetcher.sendRequest(prefetchRequest), hashMap, prefetchRequest))) {
                handleError(prefetchDataUrl.getKey(), hashMap, new RuntimeException("submit task failed"));
            }
        } catch (Exception e) {
            handleError(prefetchDataUrl.getKey(), hashMap, e);
        }
    }

    /**
     * Sets fail on the current record, reports a network error with the exception message when
     * there is one, and notifies the key's listeners, all under the listener lock.
     */
    public final void handleError(String str, HashMap hashMap, Exception exc) {
        synchronized (this.listenersByKey) {
            this.latestData.get().setStatus("fail");
            hashMap.put("prefetch_status", "fail");
            hashMap.putAll(PrefetchReportUtils.buildErrorMap("network_error", "281002", "预请求接口网络错误", !TextUtils.isEmpty(exc.getMessage()) ? exc.getMessage() : null));
            PrefetchReportUtils.reportToBabel("mt.prefetch.error", hashMap);
            PrefetchLog.error("PrefetchDataController", "网络请求失败", exc);
            notifyListeners(str);
        }
    }
}
