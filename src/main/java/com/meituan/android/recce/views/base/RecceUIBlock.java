package com.meituan.android.recce.views.base;

/**
 * Work queued with the view operations of a batch, run on the main thread against the native
 * views in its turn.
 */
public interface RecceUIBlock {
    void execute(RecceNativeViewHierarchyManager nativeViewHierarchyManager);
}
