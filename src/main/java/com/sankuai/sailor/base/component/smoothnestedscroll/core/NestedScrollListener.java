package com.sankuai.sailor.base.component.smoothnestedscroll.core;

import android.view.ViewGroup;

/**
 * Told of every scroll of a smooth nested scroll view: its new and old vertical offsets and the
 * step between them, in pixels.
 */
public interface NestedScrollListener {
    void onScroll(ViewGroup scrollView, int scrollY, int oldScrollY, int dy);
}
