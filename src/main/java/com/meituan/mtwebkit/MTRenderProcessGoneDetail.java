package com.meituan.mtwebkit;

/**
 * Why the page's renderer went away: it crashed, or the system killed it.
 */
public abstract class MTRenderProcessGoneDetail {

    public abstract boolean didCrash();

    public abstract int rendererPriorityAtExit();
}
