package com.meituan.android.common.weaver.impl.natives;

/**
 * The end-point check of a native page, told when content that renders on its own (a map) has
 * loaded.
 */
public interface INativeEnd {
    void onMapLoaded();
}
