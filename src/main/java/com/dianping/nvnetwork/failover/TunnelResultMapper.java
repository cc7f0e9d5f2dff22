/*
 * An RxJava Func1 that maps any Throwable it receives to its failover task's fallbackResult, read
 * when call runs rather than at construction.
 */
package com.dianping.nvnetwork.failover;

import rx.functions.Func1;

public final class TunnelResultMapper implements Func1 {
    public final FailoverTask tunnel;
    
    public TunnelResultMapper(FailoverTask tunnel) {
        this.tunnel = tunnel;
    }
    
    @Override
    public final Object call(Object f) {
        Throwable throwable = (Throwable) f;
        return this.tunnel.fallbackResult;
    }
}
