package com.sankuai.xm.im;

/**
 * Receives the result of a local lookup of the IM client (null when nothing was found).
 */
public abstract class h {
    public abstract void b(Object result);
}
