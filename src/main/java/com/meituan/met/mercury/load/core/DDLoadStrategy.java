package com.meituan.met.mercury.load.core;

/**
 * Where a resource is loaded from: the local copy, the network, or one before the other.
 */
public enum DDLoadStrategy {
    LOCAL_ONLY, NET_ONLY, LOCAL_FIRST, NET_FIRST, LOCAL_OR_NET
}
