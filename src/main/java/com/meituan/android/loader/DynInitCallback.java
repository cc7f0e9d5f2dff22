package com.meituan.android.loader;

/**
 * Told when the dynamic loader has finished loading.
 */
public interface DynInitCallback {
    void onInitFinish();
}
