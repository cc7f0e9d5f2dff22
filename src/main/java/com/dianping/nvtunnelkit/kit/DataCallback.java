/*
 * One-method callback receiving a data object; the C and S parameters go unused.
 */
package com.dianping.nvtunnelkit.kit;

public interface DataCallback<C, S> {
    void onData(Object task);
}
