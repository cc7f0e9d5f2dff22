package com.meituan.mtwebkit;

/**
 * Decides what happens to a load that hit a certificate error: go on anyway, or stop.
 */
public abstract class MTSslErrorHandler {

    public abstract void proceed();

    public abstract void cancel();
}
