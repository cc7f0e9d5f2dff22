package com.dianping.nvnetwork.failover;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.http.HttpExecutor;
import com.dianping.nvnetwork.tunnel2.TunnelService;

import rx.Observable;

/**
 * Sends a request through the tunnel while it is ready and falls back to HTTP when the tunnel
 * fails or does not answer in time; without a ready tunnel the request goes over HTTP at once.
 */
public final class FailoverService implements HttpExecutor {
    final HttpExecutor http;
    final TunnelService tunnel;

    public FailoverService(HttpExecutor http, TunnelService tunnel) {
        this.http = http;
        this.tunnel = tunnel;
    }

    @Override
    public Observable<HttpResponse2> exec(Request request) {
        if (tunnel == null || tunnel.getState() != TunnelService.STATE_READY) {
            return http.exec(request);
        }
        return Observable.create(new FailoverTask(this, request));
    }
}
