package com.dianping.nvtunnelkit.core;

/**
 * A value that takes over the state of another of its kind.
 */
public interface Copyable<T> {
    void copyFrom(T other);
}
