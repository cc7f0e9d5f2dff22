/*
 * Background task that waits on the prefetcher's Future for one PrefetchDataController and records
 * the outcome. A non-null response is stored in the controller's latestData along with the sent
 * parameters, waiting listeners are notified, and a success event is reported. A null response, or
 * any exception while waiting, goes to the controller's handleError instead.
 */
package com.meituan.android.data.prefetch.base;

import android.text.TextUtils;

import com.meituan.android.data.prefetch.PrefetchLog;
import com.meituan.android.data.prefetch.protocol.PrefetchRequest;
import com.meituan.android.data.prefetch.protocol.PrefetchResponse;
import com.meituan.android.data.prefetch.utils.PrefetchReportUtils;

import java.util.HashMap;
import java.util.concurrent.Future;

public final class PrefetchFutureTask implements Runnable {
    public final PrefetchDataController controller;
    public final Future future;
    public final HashMap requestParams;
    public final PrefetchRequest webRequest;

    public PrefetchFutureTask(PrefetchDataController prefetchDataController, Future future, HashMap hashMap, PrefetchRequest prefetchRequest) {
        this.controller = prefetchDataController;
        this.future = future;
        this.requestParams = hashMap;
        this.webRequest = prefetchRequest;
    }

    @Override
    public final void run() {
        PrefetchDataController prefetchDataController = this.controller;
        Future future = this.future;
        HashMap hashMap = this.requestParams;
        PrefetchRequest prefetchRequest = this.webRequest;
        try {
            // Blocks the executor thread until the request completes; ExecutionException and
            // InterruptedException land in the catch below.
            PrefetchResponse prefetchResponse = (PrefetchResponse) future.get();
            if (prefetchResponse == null) {
                PrefetchLog.warn("PrefetchDataController", "handleFutureResult: responseBody is null");
                prefetchDataController.handleError(prefetchDataController.config.getKey(), hashMap, new Exception("responseBody is null"));
                return;
            }
            PrefetchLog.debug("PrefetchDataController", "handleFutureResult: 预请求网络请求成功");
            String key = prefetchDataController.config.getKey();
            HashMap hashMap2 = prefetchRequest.params;
            // With an empty key the response is not stored and no listener is notified, yet
            // success is still reported.
            if (!TextUtils.isEmpty(key)) {
                // Storing and notifying under the listener lock keeps getResponseAsync from
                // parking a listener between the two steps.
                synchronized (prefetchDataController.listenersByKey) {
                    prefetchDataController.latestData.get().setResponse(prefetchResponse, hashMap2);
                    prefetchDataController.notifyListeners(key);
                }
            }
            hashMap.put("prefetch_status", "success");
            PrefetchReportUtils.reportToBabel("mt.prefetch.url.fetch.success", hashMap);
        } catch (Exception e) {
            prefetchDataController.handleError(prefetchDataController.config.getKey(), hashMap, e);
        }
    }
}
