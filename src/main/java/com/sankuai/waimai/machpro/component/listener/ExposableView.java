package com.sankuai.waimai.machpro.component.listener;

import com.sankuai.waimai.machpro.component.expose.ExposeListener;

/**
 * A scrolling view whose children are checked for exposure while it scrolls.
 */
public interface ExposableView {
    void addExposeListener(ExposeListener listener);

    void removeExposeListener(ExposeListener listener);

    /** Tells the expose listeners that the content moved. */
    void dispatchOnScroll();
}
