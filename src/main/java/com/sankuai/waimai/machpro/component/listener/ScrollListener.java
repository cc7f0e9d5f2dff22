package com.sankuai.waimai.machpro.component.listener;

/**
 * Told each time a scrolling view's content moves.
 */
public interface ScrollListener {
    void onScroll();
}
