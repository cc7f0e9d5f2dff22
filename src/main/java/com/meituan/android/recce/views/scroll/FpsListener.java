package com.meituan.android.recce.views.scroll;

/**
 * Measures the frame rate while a scroll view scrolls: the view turns it on under its tag when a
 * scroll starts and off when the scroll ends.
 */
public interface FpsListener {

    void enable(String tag);

    void disable(String tag);

    boolean isEnabled();
}
