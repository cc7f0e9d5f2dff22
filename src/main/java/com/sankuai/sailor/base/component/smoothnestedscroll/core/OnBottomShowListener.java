package com.sankuai.sailor.base.component.smoothnestedscroll.core;

import android.view.ViewGroup;

/**
 * Told when the bottom part of a smooth nested scroll view is not shown: the page index, the
 * swiper type and the vertical offset, in pixels.
 */
public interface OnBottomShowListener {
    void onNonBottomShow(ViewGroup scrollView, int index, int swType, int y);
}
