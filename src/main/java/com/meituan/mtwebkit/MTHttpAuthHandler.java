package com.meituan.mtwebkit;

/**
 * A load's HTTP authentication request; cancel answers it without credentials.
 */
public abstract class MTHttpAuthHandler {

    public abstract void cancel();
}
