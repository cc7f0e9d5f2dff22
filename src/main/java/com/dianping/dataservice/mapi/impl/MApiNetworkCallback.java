/*
 * Bridges network request events back to an MApi listener. Each callback wraps one MApi request
 * with its network request, listener, owning service and a request-specific interceptor; start,
 * progress and done events go only to cancelable listeners, while success and failure parse the
 * response and notify the listener. A failure goes first to the request's interceptor, then to the
 * global interceptors, and reaches the listener only if none handles it. Both terminal paths
 * remove the request from the shared pending map, keyed by the MApi request.
 */
package com.dianping.dataservice.mapi.impl;

import android.os.SystemClock;

import com.dianping.dataservice.CancelableHandler;
import com.dianping.dataservice.Listener;
import com.dianping.dataservice.http.HttpRequest2;
import com.dianping.dataservice.mapi.MApiCacheableRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.interceptors.MApiInterceptors;
import com.dianping.dataservice.mapi.utils.MApiResponseParser;
import com.dianping.dataservice.mapi.utils.MApiStats;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RequestEventListener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MApiNetworkCallback implements RequestEventListener {

  public final MApiCacheableRequest request;
  public final Request networkRequest;
  public final Listener<MApiCacheableRequest, MApiResponse> listener;
  public final DefaultMApiService service;
  /**
   * Shared with the service; this callback only removes its own entry after a success or failure.
   */
  public final ConcurrentHashMap<HttpRequest2, MApiNetworkCallback> pendingRequests;
  public final MApiInterceptors.Interceptor interceptor;

  public MApiNetworkCallback(
      MApiCacheableRequest request,
      Request networkRequest,
      Listener<MApiCacheableRequest, MApiResponse> listener,
      ConcurrentHashMap<HttpRequest2, MApiNetworkCallback> pendingRequests,
      DefaultMApiService service,
      MApiInterceptors.Interceptor interceptor) {
    this.request = request;
    this.networkRequest = networkRequest;
    this.listener = listener;
    this.pendingRequests = pendingRequests;
    this.service = service;
    this.interceptor = interceptor;
  }

  /**
   * Run on the request's callback scheduler before it is sent.
   */
  public final void onRequestStart(Request request) {
    Listener<MApiCacheableRequest, MApiResponse> handler = this.listener;
    // Only cancelable listeners receive start, progress and done events; plain listeners get just
    // finish or failure.
    if (handler instanceof CancelableHandler) {
      ((CancelableHandler) handler).onStart();
    }
    MApiStats.getInstance();
  }

  @Override
  public final void onSuccess(Request request, HttpResponse2 response) {
    SystemClock.elapsedRealtimeNanos();
    int statusCode = response.statusCode();

    MApiCacheableRequest cacheableRequest = this.request;
    // A 401 status skips the listener entirely, but the request is still removed from the pending
    // map below.
    if (statusCode != 401) {
      Listener<MApiCacheableRequest, MApiResponse> handler = this.listener;
      if (handler != null) {
        BasicMApiResponse resp = MApiResponseParser.parse(response);
        MApiStats.getInstance();
        handler.onRequestFinish(cacheableRequest, resp);
      } else {
        // Without a listener the response is not parsed; only a warning is logged.
        Logan.w("mapi handler is null --> url: " + cacheableRequest.url(), 3);
      }
    }

    // Removal happens after the listener returns, whatever the status, so the request stays
    // pending while the listener runs.
    this.pendingRequests.remove(cacheableRequest);
    MApiStats.getInstance();
  }

  @Override
  public final void onProgress(Request request, int p, int p1) {
    SystemClock.elapsedRealtimeNanos();
    Listener<MApiCacheableRequest, MApiResponse> handler = this.listener;
    if (handler instanceof CancelableHandler) {
      ((CancelableHandler) handler).onProgress();
    }
    MApiStats.getInstance();
  }

  @Override
  public final void onFailure(Request request, HttpResponse2 response) {
    SystemClock.elapsedRealtimeNanos();
    int statusCode = response.statusCode();

    final MApiCacheableRequest cacheableRequest = this.request;
    if (statusCode != 401) {
      Listener<MApiCacheableRequest, MApiResponse> handler = this.listener;
      if (handler != null) {
        BasicMApiResponse resp = MApiResponseParser.parse(response);
        MApiStats.getInstance();
        // The request's own interceptor gets the first chance; returning true means it consumed
        // the failure.
        boolean handledByInterceptor =
            this.interceptor.intercept(this.service, cacheableRequest, handler, resp);
        if (!handledByInterceptor) {
          // Fall back to the globally registered interceptors; the first one that handles it wins.
          CopyOnWriteArrayList interceptors = MApiInterceptors.getInstance().getInterceptors();
          for (int i = 0; i < interceptors.size(); i++) {
            MApiInterceptors.Interceptor globalInterceptor =
                (MApiInterceptors.Interceptor) interceptors.get(i);
            // Null entries in the global list are skipped.
            if (globalInterceptor != null
                && globalInterceptor.intercept(this.service, cacheableRequest, handler, resp)) {
              handledByInterceptor = true;
              break;
            }
          }
        }
        // onRequestFailed runs only when no interceptor returned true, so the listener never sees
        // a failure an interceptor claimed.
        if (!handledByInterceptor) {
          handler.onRequestFailed(cacheableRequest, resp);
        }
      } else {
        Logan.w("mapi handler is null --> url: " + cacheableRequest.url(), 3);
      }
    }

    this.pendingRequests.remove(cacheableRequest);
    MApiStats.getInstance();
  }

  @Override
  public final void onRequestDone(Request request) {
    SystemClock.elapsedRealtimeNanos();
    Listener<MApiCacheableRequest, MApiResponse> handler = this.listener;
    if (handler instanceof CancelableHandler) {
      ((CancelableHandler) handler).onDone();
    }
    MApiStats.getInstance();
  }
}
