package com.meituan.mtwebkit;

/**
 * A server's request for a client certificate during a load; cancel answers it with none.
 */
public abstract class MTClientCertRequest {

    public abstract void cancel();
}
