/*
 * An RxJava Func1 taking a Long. It marks its failover task as timed out with a response that has
 * status code -172, notifies the request's monitor, then hands off to FailoverTask.deliver and
 * returns 0.
 */
package com.dianping.nvnetwork.failover;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RequestMonitor;

import rx.functions.Func1;

public final class TunnelTimeoutHandler implements Func1 {
    public final FailoverTask tunnel;
    
    public TunnelTimeoutHandler(FailoverTask tunnel) {
        this.tunnel = tunnel;
    }
    
    @Override
    public final Object call(Object input) {
        Long timeoutMs = (Long) input;
        HttpResponse2.Builder builder = new HttpResponse2.Builder();
        builder.statusCode(-172);
        builder.errorMessage("cip tunnel timeout.");
        // The response and the timedOut flag are stored on the task before deliver is called.
        this.tunnel.response = builder.build();
        this.tunnel.timedOut = true;
        Request request = this.tunnel.request;
        // The monitor step is skipped when the task has no request.
        if (request != null) {
            RequestMonitor.of(request.getId()).onTimeout();
        }
        FailoverTask.deliver(this.tunnel, this.tunnel.callback, null);
        return Integer.valueOf(0);
    }
}
