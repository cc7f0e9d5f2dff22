package com.meituan.android.common.weaver.impl.natives.virtual;

/**
 * A view tree walk that finds root virtual nodes and tells the observer set on it.
 */
public interface IVirtualNodeFinder {

    void setVirtualNodeObserver(IVirtualNodeObserver observer);
}
