package com.meituan.android.dynamiclayout.api.list;

/**
 * A controller that frees its views and resources when its list item is released.
 */
public interface ReleasableController {
    void release();
}
