/*
 * A Runnable that MultiHttpDns queues on its executor to fetch a list of hosts and hand the
 * resulting map to a LoadBalanceService callback.
 */
package com.meituan.android.httpdns;

import com.dianping.nvlbservice.LoadBalanceService;

import java.util.HashMap;
import java.util.List;

public final class MultiFetchTask implements Runnable {
    public final List hosts;
    public final LoadBalanceService.Callback callback;
    public final MultiHttpDns multiHttpDns;

    public MultiFetchTask(MultiHttpDns multiHttpDns, List list, LoadBalanceService.Callback callback) {
        this.multiHttpDns = multiHttpDns;
        this.hosts = list;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MultiHttpDns multiHttpDns = this.multiHttpDns;
        // afterFetch runs only when both fetchAll and the callback return normally; any Throwable
        // is dropped, so after a failed fetch the callback is never called.
        try {
            HashMap result = multiHttpDns.fetchAll(this.hosts);
            this.callback.onResult(result);
            multiHttpDns.afterFetch();
        } catch (Throwable e) {
        }
    }
}
