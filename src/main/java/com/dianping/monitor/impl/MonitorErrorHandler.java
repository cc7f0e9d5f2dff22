/*
 * Rx error action for a remote request: it logs the throwable, then reports the request's URL,
 * this handler's code and the error to the RequestReporter, with fixed values for the other report
 * arguments.
 */
package com.dianping.monitor.impl;

import com.dianping.monitor.Log2;

import dianping.com.remoteshark.RemoteSharkRequest;
import rx.functions.Action1;

public final class MonitorErrorHandler implements Action1<Throwable> {
    public final RemoteSharkMonitor.RequestTracker tracker;
    public final RequestReporter reporter;
    public final RemoteSharkRequest request;
    public final int code;

    public MonitorErrorHandler(RemoteSharkMonitor.RequestTracker tracker, RequestReporter reporter, RemoteSharkRequest request, int code) {
        this.tracker = tracker;
        this.reporter = reporter;
        this.request = request;
        this.code = code;
    }

    @Override
    public final void call(Throwable error) {
        Log2.logThrowable(error);
        this.reporter.report(this.request.getUrl(), 2, this.code, 0, "", 404, error);
    }
}
