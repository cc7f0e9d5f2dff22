package com.meituan.android.dynamiclayout.api.list;

/**
 * A resource that can be released.
 */
public interface Releasable {

    /**
     * Called when the owner no longer needs the resource.
     */
    void release();
}
