/*
 * Acts on each HttpResponse2 of a NetworkRequestTask to drive its cache handling. A successful
 * cached response is only logged, and a failed one is reported to the task's cacheExecutor as a
 * miss. For a network response, it posts message 0 with a RequestResponse when the response
 * qualifies for caching, and message 1 with the current request when the task's response failed
 * under FORCE caching. It reads the task's response, currentRequest and handler fields, and does
 * nothing for a network response when task.response is null.
 */
package com.dianping.nvnetwork;

import android.os.Handler;

import com.dianping.nvnetwork.cache.CacheType;
import com.dianping.nvnetwork.util.NvLogger;

import rx.functions.Action1;

public final class CacheWriteAction implements Action1<HttpResponse2> {
    public final NetworkRequestTask task;
    public final Request request;

    public CacheWriteAction(NetworkRequestTask task, Request request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public final void call(HttpResponse2 response2) {
        if (response2.isCache()) {
            if (response2.isSuccess()) {
                Request req = this.request;
                NvLogger.logDebug("finish (cache." + req.cacheType() + ") " + req.url());
                return;
            }
            // The task's currentRequest, not this.request, is handed on as the missed request.
            this.task.cacheExecutor.handleCacheMiss(this.task.currentRequest);
        } else if (this.task.response != null) {
            Object obj;
            if (this.task.response.isSuccess()) {
                // obj is only a non-null marker. It is set only when caching is not DISABLED,
                // response2 succeeded with a non-null result, the method is exactly "GET" and the
                // task's status code is in 200–299, so 204 / 100 = 2 passes and 304 / 100 = 3 does
                // not.
                obj = (this.task.currentRequest.cacheType() == CacheType.DISABLED || !response2.isSuccess() || response2.result() == null || !this.task.currentRequest.method().equals("GET") || this.task.response.statusCode() / 100 != 2) ? null : 1;
                if (obj != null) {
                    Handler handler = this.task.handler;
                    handler.sendMessage(handler.obtainMessage(0, new NetworkRequestTask.RequestResponse(this.task.currentRequest, this.task.response)));
                }
                return;
            } else if (this.task.currentRequest.cacheType() == CacheType.FORCE) {
                obj = 1;
            } else {
                obj = null;
            }
            if (obj != null) {
                Handler handler = this.task.handler;
                handler.sendMessage(handler.obtainMessage(1, this.task.currentRequest));
            }
        }
    }
}
