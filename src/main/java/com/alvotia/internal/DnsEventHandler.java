/*
 * Wraps one object and casts it differently for each entry point. handleEvent forwards a DnsEvent
 * to it as a DnsServiceBase, call reports it as a HashMap to ReplaceHostManager, and run runs it
 * as a DeferredAction. Only the entry point that matches the stored object's real type works; the
 * others fail their cast.
 */
package com.alvotia.internal;

import com.meituan.android.httpdns.DnsEvent;
import com.meituan.android.httpdns.DnsServiceBase;
import com.sankuai.sailor.infra.base.network.interceptor.ReplaceHostManager;

import java.util.HashMap;

import rx.functions.Action1;

public final class DnsEventHandler implements DeferredTask, Action1 {
    public final Object target;

    public DnsEventHandler(Object hostMonitor) {
        this.target = hostMonitor;
    }

    public void handleEvent(DnsEvent httpDnsEvent) {
        ((DnsServiceBase) this.target).onDnsEvent(httpDnsEvent);
    }

    @Override
    public void call(Object obj) {
        Throwable cancelTrace = (Throwable) obj;

        // Every incoming throwable leads to the same report, using the host map held in target and
        // the fixed result code -9999.
        ReplaceHostManager.reportReplaceResult((HashMap) this.target, -9999);
    }

    @Override
    public void run() {
        ((DeferredAction) this.target).run();
    }
}
